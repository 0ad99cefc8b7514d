/*
 * Static entry point that receives an order button view, its hosting fragment and the
 * OrderViewModel.
 */
package com.oblafen.b2b.seller.ui.order;

import android.view.View;

import com.oblafen.base.BaseFragment;

public class OrderButtonHelper {

    public static void handleButtonClick(View v, BaseFragment fragment, OrderViewModel mViewModel) {
    }

}
