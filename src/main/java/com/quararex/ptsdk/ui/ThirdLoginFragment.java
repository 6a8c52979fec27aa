/*
 * Builds the third-party login dialog at run time. It keeps the ids from the
 * third_login_companyId_list array that LoginManager.CheckThirdApp accepts, and adds an icon with
 * a caption for each to one of two rows. Ids 300 to 303 each pick a picture and caption and fill
 * one of the four ImageView fields; any other id gets no icon. Clicking an icon passes its id to
 * LoginManager.ThirdLogin, while the close button swaps back to a new StaticLoginFragment.
 */
package com.quararex.ptsdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.R;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.constants.Constants;

import java.util.Vector;

public class ThirdLoginFragment extends DialogFragment implements View.OnClickListener{

	/**
	 * Icon size passed through dip2px; it is used for every icon and as the starting size that
	 * GetPaddingView then overrides.
	 */
	private static final int IMAGE_HEIGHT = 57;
	private static final int IMAGE_WIDTH = 129;
	private static final int Layout_Wdith = 174;
	private static final int Margin = 5;
	private static final String TAG = "ThirdLoginFragment";
	ImageView close_fragment;
	ImageView weixin_login_btn;
	ImageView qq_login_btn;
	ImageView weibo_login_btn;
	ImageView gameplus_login_btn;
	
	@Override
	  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}
	// the density is read but the value is returned unscaled
	public static int dip2px(Context context, float dpValue) {   
	    final float scale = context.getResources().getDisplayMetrics().density;   
	    return (int) (dpValue );   
	}   
	
	private android.view.View.OnKeyListener backKeyListener = new android.view.View.OnKeyListener()
    {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
			{
				LoginManager.GetCallback().callback(Constants.CALLBACK_CANCEL, "login canceled", null);
			}
			return false;
		}
    };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
        View view = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_third_login"), container, false);
    	close_fragment  = (ImageView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
        int vec[] = getResources().getIntArray(R.array.third_login_companyId_list);
        
        LinearLayout layout_one = (LinearLayout)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.third_login_layout"));
        LinearLayout layout_two = (LinearLayout)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.third_login_layout_sec"));
        Vector<Integer> validList = new Vector<Integer>();
        // Keeps the configured ids in array order and drops those CheckThirdApp rejects, so icon
        // order follows the array.
        for(int i=0;i<vec.length;i++) {
        	if(LoginManager.CheckThirdApp(vec[i]) == true){
        		validList.add(vec[i]);
        	}
        }
		// the row currently being filled; switches to the second row from the fourth icon on
		LinearLayout tmp = layout_one;
		// A weight-1 spacer opens the first row, and another weight-1 spacer after the loop closes
		// whichever row was filled last.
		tmp.addView(GetPaddingView(1));
        for(int i=0;i<validList.size(); i++) {
        	ImageView image = new ImageView(LoginManager.GetContext()); 
        	L.d(TAG, "010 cp="+Integer.toString((validList.get(i))) +"cp0=300");
 	        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(dip2px(LoginManager.GetContext(), IMAGE_WIDTH), dip2px(LoginManager.GetContext(),IMAGE_HEIGHT));
 	        
 	        // Trace with five ids: index 0 goes to the first row with no spacer before it. Indexes
 	        // 1 and 2 each get a weight-2 spacer and then go to the first row. Index 3 adds its
 	        // spacer to the first row before the switch below, so its icon opens the second row
 	        // with no spacer in front. Index 4 gets its spacer in the second row, as does every
 	        // later index.
 	        if(i != 0 || (i+1)%3 == 0) {
 	        	tmp.addView(GetPaddingView(2));
 	        }
 	        if(i/3 >= 1) {
 	        	tmp = layout_two;
 	        }
 	        image.setLayoutParams(layout);
 	        // the company's name, over its picture
 	        TextView word = new TextView(LoginManager.GetContext());
 	        LinearLayout.LayoutParams wordLayout = new LinearLayout.LayoutParams(layout.width, layout.height);
 	        // The caption has the icon's size and a negative left margin equal to the icon width,
 	        // which pulls it back to lie over the icon with its white text centered.
 	        wordLayout.leftMargin = -layout.width;
 	        word.setLayoutParams(wordLayout);
 	        word.setGravity(Gravity.CENTER);
 	        word.setTextColor(0xffffffff);
 	        // Each branch stores the view in its field so the listener can be attached below and
 	        // onClick can tell the icons apart; a repeated id leaves only the later view in the
 	        // field.
 	        if(validList.get(i) == 300) {
 	        	L.d(TAG, "WEIXIN_LOGIN");
 	        	image.setImageResource(R.drawable.ptsdk_weixin);
 	        	word.setText("微信");
 	        	weixin_login_btn = image;
 	        } else if(validList.get(i) == 301) {
 	        	L.d(TAG, "QQ_LOGIN");
 	        	image.setImageResource(R.drawable.ptsdk_qq);
 	        	word.setText("QQ");
 	        	qq_login_btn = image;
 	        } else if(validList.get(i) == 302) {
 	        	L.d(TAG, "WEIBO_LOGIN");
 	        	image.setImageResource(R.drawable.ptsdk_weibo);
 	        	word.setText("微博");
 	        	weibo_login_btn = image;
 	        } else if(validList.get(i) == 303) {
 	        	L.d(TAG, "GAMEPLUS_LOGIN");
 	        	image.setImageResource(R.drawable.ptsdk_gameplus);
 	        	word.setText("Gameplus");
 	        	gameplus_login_btn = image;
 	        } else {
 	        	// An id outside 300 to 303 adds neither icon nor caption.
 	        	continue;
 	        }
 	        if(image == null) {
 	        	L.d(TAG, "fefef");
 	        }

 	        tmp.addView(image);
 	        tmp.addView(word);
        }
       tmp.addView(GetPaddingView(1));
       
		close_fragment.setOnClickListener(this);
		// Fields stay null for ids that were not shown, so only icons that were actually added get
		// the listener.
		if(weixin_login_btn != null) {
			weixin_login_btn.setOnClickListener(this);
		}
		if(qq_login_btn != null) {
			qq_login_btn.setOnClickListener(this);
		}
		if(weibo_login_btn != null) {
			weibo_login_btn.setOnClickListener(this);
		}
		if(gameplus_login_btn != null) {
			gameplus_login_btn.setOnClickListener(this);
		}
		
		return view;
	}
	
	/**
	 * The spacer ends with zero width, one pixel of height and the given weight. In a horizontal
	 * row it therefore takes a share of the leftover width in proportion to its weight: the end
	 * spacers (1) get half the gap of spacers between icons (2).
	 */
	private View GetPaddingView(int weigth) {
		View padding = new View(LoginManager.GetContext());
 	     LinearLayout.LayoutParams padlayout = new LinearLayout.LayoutParams(dip2px(LoginManager.GetContext(), IMAGE_WIDTH), dip2px(LoginManager.GetContext(),IMAGE_HEIGHT));
 	     padlayout.width = 0;
 	     padlayout.height = 0x01;
 	     padlayout.weight = weigth;
 	     padding.setLayoutParams(padlayout);
 	     return padding;
	}
	
	private void closeFragment(){
		// Closing returns to the account login by handing LoginManager a new StaticLoginFragment
		// rather than removing this one, and it reports no cancel.
		LoginManager.replaceFragment(new StaticLoginFragment());
	}
    @Override
	public void onClick(View arg0) {
		if (arg0.equals(close_fragment)){
	    	closeFragment();
	    } else if(arg0.equals(weixin_login_btn)) {
	    	LoginManager.ThirdLogin(300); 
	    } else if(arg0.equals(qq_login_btn)) {
	    	LoginManager.ThirdLogin(301);
	    } else if(arg0.equals(weibo_login_btn)) {
	    	LoginManager.ThirdLogin(302);
	    } else if(arg0.equals(gameplus_login_btn)) {
	    	LoginManager.ThirdLogin(303);
	    }
	}
	
}
