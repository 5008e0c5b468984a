/*
 * onCreateUI builds the views and signature pads, shows the empty "no contract" state, then calls
 * loadContract. setContract stores the server's attachment and signature addresses, the signed
 * flag and the contract text, then calls show. show derives every status text and visibility from
 * those fields. submit checks the inputs, then chains the calls inside each callback: the
 * guarantor pad upload, the spouse pad upload, edit and sign. Any error stops the chain through
 * fail, and a successful sign clears the pads and calls loadContract again. The image and
 * signature fields are shared by setContract, onActivityResult, the upload callbacks and edit, and
 * the last value written is the one edit sends.
 */
package com.alrovio.hb.module.zqht;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 电子协议 (账期合同): shows the shop's account-period contract and lets the guarantor sign it.
 * <ul>
 * <li>GET /Contract/getContract gives a map: "contract_url" (address of the contract text) or
 * "contract_content" (the text as HTML), "contract_status" ("1" signed, anything else not yet)
 * and the materials already on file under the keys Contract/edit sends
 * (contract_sponsor_id_card_file, contract_sponsor_sign, contract_sponsor_spouse_id_card_file,
 * contract_sponsor_spouse_sign, contract_marriage_file). An empty answer means the shop has no
 * contract.</li>
 * <li>合同附件 opens AdditionalActivity with the three attachment images (img1 guarantor ID card,
 * img2 spouse ID card, img3 marriage certificate); its result 10 brings them back.</li>
 * <li>The guarantor (required) and the spouse (optional) sign on the pads; each drawn signature is
 * uploaded as a PNG with Contract/upload.</li>
 * <li>提交并签署 sends the materials (POST Contract/edit), then signs (GET Contract/sign) and
 * reloads.</li>
 * </ul>
 */
public class PeriodAgreementActivity extends BaseActivity {

    /**
     * Request code for AdditionalActivity; onActivityResult accepts a result only with this code
     * together with RESULT_ADDITIONAL.
     */
    private static final int REQUEST_ADDITIONAL = 11;
    /**
     * Result code of AdditionalActivity.
     */
    private static final int RESULT_ADDITIONAL = 10;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PeriodAgreementActivity.class));
    }

    private TextView tvStatus;
    private WebView wvContract;
    private TextView tvAdditional;
    private View llAdditional;
    private View llSign;
    private TextView tvBtnSubmit;
    private SignView sponsorPad;
    private SignView spousePad;
    private LoadDialog loadDialog;

    /**
     * Both start false, so the page shows the no-contract state until loadContract answers.
     */
    private boolean hasContract;
    private boolean signed;
    /**
     * Attachment and signature addresses: setContract fills them from the server, while
     * onActivityResult and the pad uploads replace them; edit sends whatever they hold.
     */
    private String img1;
    private String img2;
    private String img3;
    private String sponsorSign;
    private String spouseSign;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_period_agreement);
        ((TextView) findViewById(R.id.tv_title_center)).setText("电子协议");
        tvStatus = findViewById(R.id.tv_status);
        wvContract = findViewById(R.id.wv_contract);
        tvAdditional = findViewById(R.id.tv_additional);
        llAdditional = findViewById(R.id.ll_btn_additional);
        llSign = findViewById(R.id.ll_sign);
        tvBtnSubmit = findViewById(R.id.tv_btn_submit);
        // Each pad is made in code and added to its frame so that it fills the frame.
        sponsorPad = addPad(findViewById(R.id.fl_sign_sponsor));
        spousePad = addPad(findViewById(R.id.fl_sign_spouse));

        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_btn_clear_sponsor).setOnClickListener(v -> sponsorPad.clear());
        findViewById(R.id.tv_btn_clear_spouse).setOnClickListener(v -> spousePad.clear());
        // The attachment editor opens only while a contract exists and is unsigned; when signed
        // the row stays visible but taps are ignored.
        llAdditional.setOnClickListener(v -> {
            if (hasContract && !signed) {
                AdditionalActivity.start(this, REQUEST_ADDITIONAL, img1, img2, img3);
            }
        });
        tvBtnSubmit.setOnClickListener(v -> submit());
        // Called before the load so the status and visibilities match the initial empty fields.
        show();
        loadContract();
    }

    private SignView addPad(FrameLayout frame) {
        SignView pad = new SignView(this);
        frame.addView(pad, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return pad;
    }

    private void loadContract() {
        CommonApi.buildContractInfoApi().submit(new RequestBack<ResponseData<HashMap<String, String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, String>> data) {
                // Skips all UI updates once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setContract(data.getContent());
                } else {
                    // On a server refusal the status line shows the message and the fields stay as
                    // they were.
                    tvStatus.setText(data.getMessage());
                    CmToast.showLong(PeriodAgreementActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                if (isFinishing()) {
                    return;
                }
                tvStatus.setText("协议加载失败,请检查网络是否通畅");
            }
        });
    }

    private void setContract(HashMap<String, String> contract) {
        // A null or empty map counts as no contract, and show then hides the contract, attachment
        // and signing parts.
        hasContract = contract != null && !contract.isEmpty();
        if (hasContract) {
            // Only the exact text "1" counts as signed; a missing status means unsigned.
            signed = "1".equals(contract.get("contract_status"));
            img1 = contract.get("contract_sponsor_id_card_file");
            img2 = contract.get("contract_sponsor_spouse_id_card_file");
            img3 = contract.get("contract_marriage_file");
            sponsorSign = contract.get("contract_sponsor_sign");
            spouseSign = contract.get("contract_sponsor_spouse_sign");
            String url = contract.get("contract_url");
            String content = contract.get("contract_content");
            // An address is preferred over inline content, and JavaScript is enabled only for the
            // address.
            if (!TextUtils.isEmpty(url)) {
                wvContract.getSettings().setJavaScriptEnabled(true);
                wvContract.loadUrl(url);
            } else {
                // Inline content is wrapped with a viewport tag so it fits the device width; null
                // content gives an empty body.
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head><body>"
                        + (content == null ? "" : content) + "</body></html>";
                wvContract.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
        // Runs whether or not a contract came back, so the view always matches the new fields.
        show();
    }

    private void show() {
        if (!hasContract) {
            tvStatus.setText("暂无需要签署的协议");
        } else if (signed) {
            tvStatus.setText("协议已签署");
        } else {
            tvStatus.setText("请阅读协议，上传合同附件并签名后提交");
        }
        wvContract.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        // Counts the attachments present; for example, with img1 and img3 set the label reads
        // "已上传2项".
        int count = 0;
        for (String img : new String[]{img1, img2, img3}) {
            if (!TextUtils.isEmpty(img)) {
                count++;
            }
        }
        tvAdditional.setText(count == 0 ? "未上传" : "已上传" + count + "项");
        // The pads and the submit button appear only for an unsigned contract, while the
        // attachment row shows whenever a contract exists.
        boolean canSign = hasContract && !signed;
        llAdditional.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        llSign.setVisibility(canSign ? View.VISIBLE : View.GONE);
        tvBtnSubmit.setVisibility(canSign ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDITIONAL && resultCode == RESULT_ADDITIONAL && data != null) {
            // img1 is always there; img2 and img3 only when the user added them.
            img1 = data.getStringExtra("img1");
            // getStringExtra gives null for an absent extra, so an image not returned clears the
            // value held before.
            img2 = data.getStringExtra("img2");
            img3 = data.getStringExtra("img3");
            show();
        }
    }

    private void submit() {
        // Only the guarantor's ID card is required; the spouse ID card and the marriage
        // certificate may be empty.
        if (TextUtils.isEmpty(img1)) {
            CmToast.showLong(this, "请上传合同附件(担保人身份证)");
            return;
        }
        // A guarantor signature is needed either on the pad or already on file; an empty pad with
        // a stored address passes and the stored address is sent again.
        if (sponsorPad.isEmpty() && TextUtils.isEmpty(sponsorSign)) {
            CmToast.showLong(this, "请担保人签名");
            return;
        }
        // The dialog is created on the first submit and reused afterwards.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        // Each step runs inside the previous callback, so edit sees both new addresses; a null
        // address from an empty pad keeps the value already held.
        uploadPad(sponsorPad, sponsorUrl -> {
            if (sponsorUrl != null) {
                sponsorSign = sponsorUrl;
            }
            uploadPad(spousePad, spouseUrl -> {
                if (spouseUrl != null) {
                    spouseSign = spouseUrl;
                }
                edit();
            });
        });
    }

    /**
     * Continuation for uploadPad; it is not called when the upload fails.
     */
    private interface UrlBack {
        /**
         * @param url the uploaded signature's address, or null when the pad was left empty
         */
        void onUrl(String url);
    }

    /**
     * Uploads the pad's drawing; an empty pad answers null at once. A failed upload ends the
     * submit with a message.
     */
    private void uploadPad(SignView pad, final UrlBack back) {
        // An empty pad skips the upload and continues at once with null.
        if (pad.isEmpty()) {
            back.onUrl(null);
            return;
        }
        // The PNG is written to the cache directory and deleted once the upload answers.
        File file = new File(getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        // When saving fails, fail dismisses the dialog and back is never called, so the rest of
        // the chain does not run.
        if (!pad.save(file)) {
            fail("签名保存失败");
            return;
        }
        CommonApi.buildUpSignImgApi(file).submit(new RequestBack<ResponseData<HashMap<String, String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, String>> data) {
                // The temporary file is deleted on both outcomes.
                file.delete();
                // Success needs the success code, a body and a non-empty "url"; a success code
                // without a url shows "签名上传失败", and any other code shows the server's message.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS) && data.getContent() != null
                        && !TextUtils.isEmpty(data.getContent().get("url"))) {
                    back.onUrl(data.getContent().get("url"));
                } else {
                    fail(data.getCode().equals(CommonApi.CODE_SUCCESS) ? "签名上传失败" : data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                file.delete();
                fail("签名上传失败,请检查网络是否通畅");
            }
        });
    }

    private void edit() {
        // Arguments go in the order guarantor ID card, guarantor signature, spouse ID card, spouse
        // signature, marriage certificate.
        CommonApi.buildUpSignApi(img1, sponsorSign, img2, spouseSign, img3)
                .submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // Signing is requested only after the materials were accepted.
                            sign();
                        } else {
                            fail(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        fail("提交失败,请检查网络是否通畅");
                    }
                });
    }

    private void sign() {
        CommonApi.buildSignApi().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // The dialog is dismissed here on both branches; the network-failure branch
                // dismisses it through fail.
                loadDialog.dismiss();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(PeriodAgreementActivity.this, "签署成功");
                    // The pads are cleared and the contract reloaded, so show reflects the status
                    // the server now reports.
                    sponsorPad.clear();
                    spousePad.clear();
                    loadContract();
                } else {
                    // On a refusal the pads keep their drawings, so the user can submit again.
                    CmToast.showLong(PeriodAgreementActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                fail("签署失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * Ends any step of the submit chain: the dialog closes if it exists and the message is shown.
     */
    private void fail(String message) {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        CmToast.showLong(this, message);
    }

    /**
     * Handwriting pad: the finger's strokes in black on white; saved as a PNG.
     */
    private static class SignView extends View {
        /**
         * The stroke is 4 dp in pixels; for example, a density of 3 gives 12 px.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * One path holds every stroke until clear resets it.
         */
        private final Path path = new Path();
        /**
         * Set to false on the first touch-down and back to true only by clear.
         */
        private boolean empty = true;

        SignView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps the scrolling page from taking the stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The 0.1 px line makes a tap without movement draw a dot through the round
                    // cap.
                    path.moveTo(x, y);
                    path.lineTo(x + 0.1f, y);
                    empty = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Extends the current stroke to the finger's new point.
                    path.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lets the parent intercept touches again once the finger is lifted or the
                    // gesture is cancelled.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                // Other actions, such as a second finger going down, are not consumed.
                default:
                    return false;
            }
            // Redraws after each handled event so the stroke follows the finger.
            invalidate();
            return true;
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        boolean save(File file) {
            // Bitmap.createBitmap throws for a width or height of 0, so each size is at least 1.
            int width = Math.max(getWidth(), 1);
            int height = Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bitmap starts transparent, so white is painted first to put the strokes on
            // white.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless and ignores the quality value; the result is false if
                // compressing fails, and an exception also gives false.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return false;
            } finally {
                // The bitmap is recycled on every path, after the stream is closed.
                bitmap.recycle();
            }
        }
    }
}
