/*
 * Confirm button handler: submits the chosen character if the selection index is inside the list,
 * and otherwise shows a toast.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;

import com.quararex.dna.utils.ToastUtils;

class ConfirmClickListener
    implements android.view.View.OnClickListener
{
    final CharacterBindActivity owner;

    ConfirmClickListener(CharacterBindActivity characterbindactivity)
    {
        owner = characterbindactivity;
    }

    @Override
	public void onClick(View view)
    {
        // The bounds check protects characters.get in updateCharacter from -1 or from an index
        // left over after the list shrank.
        if(owner.selectedCharacterPosition >= 0 && owner.selectedCharacterPosition < owner.characters.size())
            owner.updateCharacter();
        else
            ToastUtils.showShort(owner.activity, "\u60A8\u8FD8\u6CA1\u6709\u9009\u62E9\u89D2\u8272\u54DF~~");
    }
}
