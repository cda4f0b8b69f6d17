/*
 * Splash screen for the game: its fields are set before super.onCreate, which reads them, and
 * jjqsGame follows.
 */
package com.elvevel.qs.qh;

import android.os.Bundle;

import com.elvevel.lib.view.StartScreen;

public class startGame extends StartScreen{
	@Override
	public void onCreate(final Bundle savedInstanceState){
		startClass= jjqsGame.class;
		startImgId= R.drawable.startimg;
		super.onCreate(savedInstanceState);
	}
}
