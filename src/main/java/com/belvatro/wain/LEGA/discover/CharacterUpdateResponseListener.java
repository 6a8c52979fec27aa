/*
 * Handles the server's reply to the bind request. On success it returns the updated character to
 * the calling screen and closes the activity; otherwise it shows a message and leaves the screen
 * open.
 */
package com.belvatro.wain.LEGA.discover;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.BaseCharacter;
import com.belvatro.wain.LEGA.discover.model.CharacterModel;
import com.quararex.dna.utils.ToastUtils;

class CharacterUpdateResponseListener
    implements Response.Listener
{
    final CharacterBindActivity owner;

    CharacterUpdateResponseListener(CharacterBindActivity characterbindactivity)
    {
        owner = characterbindactivity;
    }

    @Override
	public void onResponse(Object obj)
    {
        handleUpdateResponse((CharacterModel)obj);
    }

    public void handleUpdateResponse(CharacterModel model)
    {
        if(owner.loadingDialog!=null){
            owner.loadingDialog.dismiss();
        }

        // A null model gets a generic error toast, and the activity stays open so the user can
        // confirm again.
        if(model == null){
            ToastUtils.showShort(owner.activity, owner.activity.getString(R.string.unknow_error));
        }else{
            if(model.ReturnCode == 0)
            {
                // The server's copy of the character is returned, not the row that was sent.
                // putExtra compiles only if BaseCharacter is Serializable or Parcelable.
                BaseCharacter baseCharacter = model.ReturnObject;
                Intent intent = new Intent();
                intent.putExtra("character", baseCharacter);
                // The result must be set before finish so the caller receives RESULT_OK along with
                // the "character" extra.
                owner.setResult(Activity.RESULT_OK, intent);
                owner.finish();
            } else
            {
                // A non-zero return code shows the server's message without closing the screen.
                ToastUtils.showShort(owner.activity, model.Message);
            }
        }
    }
}
