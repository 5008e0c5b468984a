/*
 * Gathers a keyword from typing, a history chip, a hot-word chip or a HuntHintFragment suggestion,
 * and sends each one through hunt. hunt records the search in SharedPreferences and then,
 * depending on the extras read in initIntent, either returns a result or opens a list screen
 * before finishing. History is a JSON array in SharedPreferences that readHistory, saveHistory and
 * addHistory rewrite as a whole each time. The filling flag stops the text watcher from asking for
 * suggestions while setInContent fills the box itself.
 */
package com.alrovio.hb.module.hunt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.android.flexbox.FlexboxLayout;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.HotWord;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.module.hunt.fragment.HuntHintFragment;
import com.alrovio.hb.module.hunt.v2.V2HuntActivity;
import com.alrovio.hb.module.product.GoodListActivity;

import java.util.List;

/**
 * Search input page: the search box, the searches made on this device (newest first, at most
 * MAX_HISTORY), the server's hot words and, while typing, HuntHintFragment's goods and
 * manufacturer suggestions. A search is a keyword with a type (0 goods name, 1 manufacturer).
 * <p>
 * Where a search goes depends on how the page was opened:
 * <ul>
 * <li>start(Activity, requestCode): the result 56 with "searchType" (int) and "keyWords" (String)
 * goes back to the list screen that asked (V2HuntActivity, GoodListActivity);</li>
 * <li>start(Context, GoodsWords): the search runs inside that zone's conditions and its list
 * (GoodListActivity, titled with the zone);</li>
 * <li>start(Context): the result list V2HuntActivity.</li>
 * </ul>
 */
public class HuntActivity extends BaseActivity {

    /**
     * Result code of a search made for startActivityForResult.
     */
    public static final int RESULT_HUNT = 56;
    /**
     * Example: with 15 entries stored, a new distinct search puts itself first and pushes the
     * oldest out.
     */
    private static final int MAX_HISTORY = 15;
    /**
     * The file and key of the history's JSON text; every history method uses both.
     */
    private static final String SP_NAME = "hunt_history";
    private static final String SP_KEY = "history";

    /**
     * With no extras, forResult is false and zoneWords is null, so a search opens V2HuntActivity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HuntActivity.class));
    }

    /**
     * The caller's requestCode comes back unchanged, while the result code is always RESULT_HUNT.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HuntActivity.class);
        intent.putExtra("forResult", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Searches inside the given conditions (a zone such as the promotion or join area).
     */
    public static void start(Context context, GoodsWords words) {
        // The zone travels as a JSON string and is parsed back in initIntent.
        Intent intent = new Intent(context, HuntActivity.class);
        intent.putExtra("words", JSON.toJSONString(words));
        context.startActivity(intent);
    }

    private EditText etIn;
    private View ivClear;
    private View llHistory;
    private FlexboxLayout flHistory;
    private View llHot;
    private FlexboxLayout flHot;
    private HuntHintFragment hintFragment;

    private boolean forResult;
    private GoodsWords zoneWords;
    /**
     * Set while the box is filled from a pick, so that the text change asks for no suggestions.
     */
    private boolean filling;

    /**
     * initIntent must run first, because initView reads zoneWords for the hint; views must exist
     * before initListener and showHistory use them.
     */
    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hunt);
        initIntent();
        initView();
        initListener();
        showHistory();
        loadHotWords();
    }

    /**
     * A zone string that fails to parse leaves zoneWords null, so the page acts as a plain search.
     */
    private void initIntent() {
        Intent intent = getIntent();
        forResult = intent.getBooleanExtra("forResult", false);
        String words = intent.getStringExtra("words");
        if (!TextUtils.isEmpty(words)) {
            try {
                zoneWords = JSON.parseObject(words, GoodsWords.class);
            } catch (Exception e) {
                zoneWords = null;
            }
        }
    }

    private void initView() {
        etIn = findViewById(R.id.et_hunt_in);
        ivClear = findViewById(R.id.iv_btn_clear);
        llHistory = findViewById(R.id.ll_history);
        flHistory = findViewById(R.id.fl_history);
        llHot = findViewById(R.id.ll_hot);
        flHot = findViewById(R.id.fl_hot);
        if (zoneWords != null && !TextUtils.isEmpty(zoneWords.title)) {
            etIn.setHint("在" + zoneWords.title + "中搜索");
        }
        // commit is asynchronous, so the fragment may not be added yet when the first text change
        // arrives; afterTextChanged checks isAdded for that.
        hintFragment = HuntHintFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_hint, hintFragment)
                .commit();
    }

    private void initListener() {
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        // The search button always searches goods names (type 0).
        findViewById(R.id.tv_btn_hunt).setOnClickListener(v -> hunt(0, etIn.getText().toString().trim()));
        // Saves an empty array and redraws, which hides the history section.
        findViewById(R.id.tv_btn_clear_history).setOnClickListener(v -> {
            saveHistory(new JSONArray());
            showHistory();
        });
        // Setting empty text fires afterTextChanged, which hides this button and sends an empty
        // key to the hint fragment.
        ivClear.setOnClickListener(v -> etIn.setText(""));
        etIn.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter sends both down and up; only the down event counts, so one press
            // makes one search.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                hunt(0, etIn.getText().toString().trim());
                return true;
            }
            return false;
        });
        etIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                // Visibility uses the untrimmed length, so spaces alone still show the clear
                // button.
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The untrimmed length above decides the clear button, but the fragment gets the
                // trimmed key.
                if (!filling && hintFragment.isAdded()) {
                    hintFragment.setKey(key);
                }
            }
        });
    }

    /**
     * A suggestion was picked in HuntHintFragment: type 0 a goods name, 1 a manufacturer.
     */
    public void setInContent(int type, String keyWord) {
        // setText runs the TextWatcher synchronously, so filling is already false again when hunt
        // runs.
        filling = true;
        etIn.setText(keyWord);
        // Puts the cursor after the filled keyword.
        etIn.setSelection(etIn.length());
        filling = false;
        hunt(type, keyWord);
    }

    private void hunt(int type, String keyWord) {
        // Typed text is trimmed by its callers, so a box with only spaces also ends here.
        if (TextUtils.isEmpty(keyWord)) {
            CmToast.showLong(this, "请输入搜索内容");
            return;
        }
        // Recorded before routing, so every mode adds to the history.
        addHistory(type, keyWord);
        // Result mode wins over zone mode: when both extras are set, the zone is ignored.
        if (forResult) {
            Intent data = new Intent();
            data.putExtra("searchType", type);
            data.putExtra("keyWords", keyWord);
            setResult(RESULT_HUNT, data);
            finish();
            return;
        }
        if (zoneWords != null) {
            // The zone object is changed in place and passed with its title, which
            // GoodListActivity uses as the screen title.
            zoneWords.searchType = type;
            zoneWords.keyWords = keyWord;
            GoodListActivity.start(this, zoneWords.title, zoneWords);
        } else {
            GoodsWords words = new GoodsWords();
            words.searchType = type;
            words.keyWords = keyWord;
            V2HuntActivity.start(this, JSON.toJSONString(words));
        }
        // Also runs after opening the list, so this page leaves the back stack.
        finish();
    }

    private void loadHotWords() {
        CommonApi.buildHotWordApi().submit(new RequestBack<ResponseData<List<HotWord>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<HotWord>> data) {
                // The answer may arrive after the page has closed; then nothing is drawn.
                if (isFinishing()) {
                    return;
                }
                // On any other code the hot-word area is left untouched.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    showHotWords(data.getContent());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // The page works without hot words; nothing to tell.
            }
        });
    }

    private void showHotWords(List<HotWord> words) {
        // Clears earlier chips so that a repeated call does not add them twice.
        flHot.removeAllViews();
        if (words != null) {
            for (HotWord word : words) {
                if (TextUtils.isEmpty(word.getHotWords())) {
                    continue;
                }
                // Type "1" searches manufacturers, anything else goods names; the shown word
                // stands for its keywords when it has none.
                final int type = "1".equals(word.getType()) ? 1 : 0;
                final String key = TextUtils.isEmpty(word.getKeywords()) ? word.getHotWords() : word.getKeywords();
                flHot.addView(createChip(word.getHotWords(), v -> setInContent(type, key)));
            }
        }
        // Stays hidden when no word had text, even if the list was not empty.
        llHot.setVisibility(flHot.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showHistory() {
        flHistory.removeAllViews();
        JSONArray history = readHistory();
        for (int i = 0; i < history.size(); i++) {
            JSONObject item = history.getJSONObject(i);
            // getIntValue gives 0 for a missing type, so such an entry searches goods names.
            final int type = item.getIntValue("searchType");
            final String key = item.getString("keyWords");
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            flHistory.addView(createChip(key, v -> setInContent(type, key)));
        }
        llHistory.setVisibility(flHistory.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private TextView createChip(String text, View.OnClickListener listener) {
        // Converts dp to pixels: at density 2.0 the 12 dp side padding becomes 24 px.
        float density = getResources().getDisplayMetrics().density;
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextSize(13);
        // ARGB color with full opacity.
        chip.setTextColor(0xFF333333);
        chip.setSingleLine(true);
        chip.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF1F2F6);
        bg.setCornerRadius(14 * density);
        chip.setBackground(bg);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, (int) (10 * density), (int) (10 * density));
        chip.setLayoutParams(lp);
        chip.setOnClickListener(listener);
        return chip;
    }

    /**
     * The device's search history: a JSON array of {searchType, keyWords}, newest first.
     */
    private JSONArray readHistory() {
        // A missing value gives "", and an empty or unparsable value yields a new empty array.
        SharedPreferences sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String text = sp.getString(SP_KEY, "");
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONArray array = JSON.parseArray(text);
                if (array != null) {
                    return array;
                }
            } catch (Exception e) {
                // A broken entry starts the history anew.
            }
        }
        return new JSONArray();
    }

    private void saveHistory(JSONArray history) {
        // apply writes to disk later but updates the in-memory value at once, so the showHistory
        // right after clearing reads the empty list.
        getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(SP_KEY, history.toJSONString())
                .apply();
    }

    /**
     * Puts the search first; the same keyword and type searched before moves up instead of
     * standing twice, and the oldest beyond MAX_HISTORY drop out.
     */
    private void addHistory(int type, String keyWord) {
        JSONArray history = readHistory();
        // Runs backwards so that remove(i) does not skip the entry that slides into index i.
        for (int i = history.size() - 1; i >= 0; i--) {
            JSONObject item = history.getJSONObject(i);
            // Only keyword and type together match: with ("y",1) stored, a search for ("y",1)
            // moves it to the front, while ("y",0) is stored beside it.
            if (keyWord.equals(item.getString("keyWords")) && item.getIntValue("searchType") == type) {
                history.remove(i);
            }
        }
        JSONObject entry = new JSONObject();
        entry.put("searchType", type);
        entry.put("keyWords", keyWord);
        history.add(0, entry);
        // Drops entries from the end, the oldest, until at most MAX_HISTORY remain.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        saveHistory(history);
    }
}
