package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.lib.animations.SimpleAnimation;

public class FieldLinesAnimator {
	
	private View fieldLinesRoot;
	private View[] fieldLines;
	/**
	 * Index n is slot n, and animate takes line n from slot n to slot n+1. Translations scale with
	 * cespedHeight: at a height of 1000 px the offsets are -400, -120, 260, 880 and 2100.
	 */
	private final float scalesY[] = {0.0001f, 0.24f, 0.32f, 0.42f, 0.55f};
	private final float traslationY[] = {-0.40f, -0.12f, 0.26f, 0.88f, 2.10f};
	
	private float cespedHeight;
	
	private AnimationPool animationPool;
	
	public FieldLinesAnimator(View root)
	{
		fieldLinesRoot = root;
		prepareFieldLines();
		
		fieldLinesRoot.post(new Runnable(){
			@Override
			public void run() {
				cespedHeight = fieldLinesRoot.getHeight();
				resetLines();				
			}
			
		});
		
		animationPool = new AnimationPool();		
	}
	
	private void prepareFieldLines()
	{
		// Read in the constructor, so this is usually 0; the posted reset reads it again once the
		// root has been laid out.
		cespedHeight = fieldLinesRoot.getHeight();
		
		fieldLines = new View[5];
		fieldLines[0] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_01);
		fieldLines[1] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_02);
		fieldLines[2] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_03);
		fieldLines[3] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_04);
		fieldLines[4] = fieldLinesRoot.findViewById(R.id.team_presentation_iv_bgline_05);
	}
	
	private void resetLines()
	{
		for(int n=0; n<fieldLines.length; n++)
		{			
			// The pivot is at the top, so the scale grows downward from the line's translated top
			// edge.
			fieldLines[n].setPivotY(0);
			fieldLines[n].setScaleY(scalesY[n]);
			fieldLines[n].setTranslationY(cespedHeight * traslationY[n]);

		}
	}
	
	
	public void animate(int elapsed)
	{
		for(int n=0; n<fieldLines.length; n++)
		{
			
			// The last index has no next slot, so it stays hidden and ends the loop; with five
			// lines, four animate.
			if(n+1 == fieldLines.length)
			{
				fieldLines[n].setVisibility(View.INVISIBLE);
				break;
			}
			else
			{
				fieldLines[n].setVisibility(View.VISIBLE);
			}
			
			float initialScaleY = scalesY[n];
			float finalScaleY = scalesY[n+1];
			
			// Truncated to whole pixels, e.g. 0.88 × 1000 gives 880.
			int initialTranslacion = (int) (cespedHeight * traslationY[n]);
			int finalTranslacion = (int) (cespedHeight * traslationY[n+1]);
			
			// only the last animated line shifts the line order when it finishes
			boolean playWhithLast = false;
			
			if(n+2 == fieldLines.length)
			{
				playWhithLast = true;
			}
			
			SimpleAnimation anim = new SimpleAnimation()
			.newAnimation(fieldLines[n], "scaleY", initialScaleY, finalScaleY).setStartDelay(elapsed).setDuration(300)
			.newAnimation(fieldLines[n], "translationY", initialTranslacion, finalTranslacion).setDuration(300).playWithLast();
			
			if(playWhithLast)
			{
				anim.addListener(new Runnable() {
					@Override
					public void run() {
						scrollPositions();
					}
				}, false);
			}
			
			anim.start();
			animationPool.add(anim);
		}
		
	}
	
	private void scrollPositions()
	{
		View tmp = fieldLines[fieldLines.length - 1];
		
		for(int n = fieldLines.length - 1; n >= 0; n--)
		{
			// Rotates right by one: index 4 wraps to 0 and every other view moves up one index,
			// which matches the slot each view has just reached.
			fieldLines[n] = (n==0)?tmp:fieldLines[n-1];
		}
		
	}
	
	public void stopAllAnimations()
	{
		animationPool.release();
		
		// Uses the current, possibly rotated, array order, so each view snaps to the slot of the
		// index it now holds.
		resetLines();
	}
	
	public int getFirstLineTranslation()
	{			
		// Distance from slot 1 to slot 2: at a height of 1000 this is 260 - (-120) = 380 px.
		return  (int) (cespedHeight * traslationY[2] - cespedHeight * traslationY[1]);
	}
	public int getSecondLineTranslation()
	{
		return  (int) (cespedHeight * traslationY[3] - cespedHeight * traslationY[1]);
	}
	public int getFirstLineHeight()
	{
		return (int) (scalesY[2] * cespedHeight);
	}
	
	
}
