/*
 * Shows a splash image that fades in from 10% to full opacity over two seconds, then hands off to
 * the next screen. Subclasses must assign startImgId and startClass before calling onCreate: the
 * image is set during onCreate, and the class is used when the fade ends. At the end of the fade,
 * a non-null mListener takes over. Otherwise startClass is launched with the startin/startout
 * transition and this activity closes.
 */
package com.elvevel.lib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.elvevel.lib.R;

public class StartScreen extends Activity{
    /**
     * When non-null, this replaces the default launch-and-finish step at the end of the fade.
     */
    protected FinishListener mListener = null;
    protected Class<?> startClass;
    protected int startImgId;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        ImageView imgView= (ImageView) findViewById(R.id.startImageView);
        imgView.setImageResource(startImgId);

        AlphaAnimation alphaAnimation= new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(2000L);
        imgView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener(){
        	public void onAnimationStart(Animation animation){
        	}

        	public void onAnimationRepeat(Animation animation){
        	}
        	
        	public void onAnimationEnd(Animation animation){
        	    if ( mListener == null ){
		    		Intent intent= new Intent();
		    		intent.setClass(StartScreen.this, startClass);
		    		startActivity(intent);
		    		overridePendingTransition(R.anim.startin, R.anim.startout);
		    		finish();
        	    }else{
        	        mListener.onFinish();
        	    }
        	}
        });
   }

   public interface FinishListener{
	   public void onFinish();
   }
}
