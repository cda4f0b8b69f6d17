/* Stand-in for the 360 game SDK's screen (sign-in and billing are not rebuilt here): a bare Activity. */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
