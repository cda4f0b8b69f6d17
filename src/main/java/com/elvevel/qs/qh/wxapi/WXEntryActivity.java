/*
 * Windowless relay that forwards its launching intent to the Matrix SDK with function_code 2070
 * and then closes at once.
 */
package com.elvevel.qs.qh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class WXEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
    
         Intent data = getIntent();        
         // Reading an extra makes Android unpack the intent's extras; if that throws, the activity
         // closes without forwarding anything.
         try {
              data.getStringExtra("try");
         } catch (Throwable e){
              finish();
              return;
         }
        data.putExtra("function_code", 2070);
        Matrix.execute(this, data, null);
        finish();
    } 
   
   
}
