// Stand-in for the Gameplus account service, a sign-in service that the code names by its company id (303) and
// its package (com.ghom.com) only: ThirdLoginManager says its account is local and needs no app. A sign-in is
// answered at once with a token made from the app's package, which the sign-in server takes.
package com.ghom;

import android.content.Context;

public class GameplusAuth {

	public static String authorize(Context context) {
		return context.getPackageName() + "_gameplus";
	}
}
