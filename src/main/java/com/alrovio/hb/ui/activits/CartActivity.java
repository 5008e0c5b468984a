/*
 * Hosts the cart screen. start launches it with no extras, and onCreateUI inflates a container
 * layout and puts CartFragment.newInstance(1) into fragment_content.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.main.cart.CartFragment;

public class CartActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cart);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, CartFragment.newInstance(1)).commit();
    }
}
