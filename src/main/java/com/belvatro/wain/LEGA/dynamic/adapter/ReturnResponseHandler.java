/*
 * Shows the outcome of a dynamic action to the user as a short toast, using the adapter's context.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ReturnResponseHandler implements DynamicActions.ResultCallback {

  final DynamicAdapter adapter;

  ReturnResponseHandler(DynamicAdapter dynamicAdapter) {

    adapter = dynamicAdapter;
  }

  @Override
  public void onResult(ReturnModel result) {

    // A non-null result shows its own Message. A null result falls back to a localized
    // unknown-error string.
    if (result != null) {
      ToastUtils.showShort(adapter.context, result.Message);
      // Return code 0 takes no step beyond the toast, and other codes match no case.
      switch (result.ReturnCode) {
        case 0:
          break;
      }
    } else {
      ToastUtils.showShort(adapter.context, adapter.context.getString(R.string.unknow_error));
    }
  }
}
