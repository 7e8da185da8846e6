package com.fennenex.lib.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 1. Las animaciones simples disponibles son las que aceptan
 *    {@link ObjectAnimator#ofFloat} y, para width y height, {@link ValueAnimator#ofObject}
 * 
 *    Las operaciones compuestas diseñadas son:
 *      Escalar sobre x i sobre y -&gt; con el mismo valor
 *      Trasladar en x i en y -&gt; no se traslada de manera circular, sino vertical i horizontalmente
 * 
 * 2. Se puede animar todos los paràmetros seguidos o en paralelo con el anterior
 * 
 * La práctica común será:
 * 
 * //animamos alpha, scale x, scale y
 * addAnimation(ANIM_ALPHA, el_from, el_to)
 * addAnimation(ANIM_SCALE_XY, el_from_x, el_to_x)   //escala x i luego escala y
 * 		.playWithLast()						// Que se ejecute escala x i escala y con alpha al mismo tiempo
 * 		.setDuration(...)					// El tiempo que durará la animación escala x i escala y
 * 		.setStartDelay(...)					// El retard con el que se empezará la animación
 * 		.setRepeatCount(...)				// El número de veces que se repetirá la animación. Sobre escala x i escala y
 * 		.setInterpolator(...)				// El interpolador para la animación escala x i escala y
 * 		.setRepeatMode(...)					// El modo de repetición de la animación. Sobre escala x i escala y
 * 		.setVisibility(...)					// Establecemos la visibilidad de la vista
 * 		.addListener(...);					// Que se ejecute a la última acción escala y
 * </pre>
 */
public class SimpleAnimation {
	
	public static final int DURATION_500_MSEC = 500;
	public static final int DELAY_500_MSEC = 500;
	public static final int REPEAT_COUNT_INFINITE = ValueAnimator.INFINITE;
	public static final int REPEAT_MODE_RESTART = ValueAnimator.RESTART;
	public static final int REPEAT_MODE_REVERSE = ValueAnimator.REVERSE;
	
	/** constantes que aceptan propiedades compuestas o simples */
	/** simples */
	public static final String ANIM_HEIGHT = "height";
	public static final String ANIM_WIDTH = "width";
	public static final String ANIM_SCALE_X = "scaleX";
	public static final String ANIM_SCALE_Y = "scaleY";
	public static final String ANIM_TRANSLATION_X = "translationX";
	public static final String ANIM_TRANSLATION_Y = "translationY";
	public static final String ANIM_ALPHA = "alpha";
	public static final String ANIM_ROTATION = "rotation";
	
	/** compuestas */
	public static final String ANIM_TRANSLATION_XY = "translationXY";
	public static final String ANIM_SCALE_XY = "scaleXY";
	
	public static final Interpolator INTERPOLATOR_ACCCELERATE = new AccelerateInterpolator();
	public static final Interpolator INTERPOLATOR_DECELERATE = new DecelerateInterpolator();
	public static final Interpolator INTERPOLATOR_BOUNCE = new BounceInterpolator();
	public static final Interpolator INTERPOLATOR_LINEAR = new LinearInterpolator();
	public static final Interpolator INTERPOLATOR_ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
	
	private static Interpolator defaultInterpolator = null;
	
	public static void setDefaultInterpolator(Interpolator defaultInterpolator){
		SimpleAnimation.defaultInterpolator = defaultInterpolator;
	}
	
	private long defaultDuration;
	private AnimatorSet animatorSet;
	private List<ValueAnimator> listValueAnimator;
	/**
	 * The animator still being configured. It is added to animatorSet only when the next animation
	 * is created or start() runs, unless playWithLast or playAfterLast already placed it.
	 */
	private ValueAnimator lastValueAnimator;
	private List<View> listView;
	/**
	 * True once the pending animator is scheduled against an earlier one, so playLastValueAnimator
	 * does not add it a second time.
	 */
	private boolean isPlayed;
	/**
	 * True after an XY call. The pending animation is then the last two animators in
	 * listValueAnimator, for X and then Y, and the setters below also touch the X one.
	 */
	private boolean isCompoundAnimation;
	
	/**
	 * Constructor del sistema de animación
	 */
	public SimpleAnimation() {
		defaultDuration = DURATION_500_MSEC;
		animatorSet = null;
		listValueAnimator = null;
		lastValueAnimator = null;
		listView = null;
		isPlayed = false;
		isCompoundAnimation = false;
		
		animatorSet = new AnimatorSet();
		listValueAnimator = new ArrayList<ValueAnimator>();
		lastValueAnimator = null;
		listView = new ArrayList<View>();
		isPlayed = false;
		isCompoundAnimation = false;
	}
	
	/**
	 * Lanzará la animación
	 */
	public void start() {
		// Queues the still-pending animator before starting.
		playLastValueAnimator();
		// A new clearing listener is added on every start(). When it runs, lists are emptied and
		// the set is replaced so the object can be filled with new animations.
		animatorSet.addListener(getAnimationListener(new Runnable() {
			@Override public void run() {
				listValueAnimator.clear();
				listView.clear();
				animatorSet = new AnimatorSet();
			}
		}, false));
		animatorSet.start();
	}
	
	/**
	 * Para la animación inmediatamente en cualquier estado.
	 */
	public void stop() {
		animatorSet.cancel();
	}
	
	/**
	 * @param animationName 
	 *      {@link SimpleAnimation#ANIM_HEIGHT}; i todas las que acepte {@link ObjectAnimator#ofFloat}
	 * @param from
	 * @param to
	 * @return un objeto {@link SimpleAnimation} en el que se pueden realizar diversas
	 *         actuaciones sobre la animación
	 * @see {@link ObjectAnimator#ofFloat} y {@link ValueAnimator#ofObject)}
	 */
	public SimpleAnimation newAnimation(View view, String animationName, float from, float to) {
		
		// For the simple case the X values also serve as the Y values.
		newAnimation(view, animationName, from, to, from, to);
		
		return this;
	}
	
	/**
	 * @param animationName 
	 *      {@link SimpleAnimation#ANIM_WIDTH} i {@link SimpleAnimation#ANIM_HEIGHT}; i todas las que acepte
	 *      {@link ObjectAnimator#ofFloat}
	 * @param fromX
	 * @param toX
	 * @param fromY
	 * @param toY
	 * @return un objeto {@link SimpleAnimation} en il que se pueden realizar diversas
	 *         actuaciones sobre la animación
	 * @see {@link ObjectAnimator#ofFloat} i {@link ValueAnimator#ofObject)}
	 */
	public SimpleAnimation newAnimation(View view, String animationName, float fromX,
			float toX, float fromY, float toY) {
		
		// Compound names expand into two chained simple animations. Only the simple path records
		// view directly; the compound helpers record it through their inner calls.
		if(animationName.equals(ANIM_SCALE_XY))
			newCompoundAnimationScaleXY(view, fromX, toX); 
		else if(animationName.equals(ANIM_TRANSLATION_XY))
			newCompoundAnimationTranslationXY(view, fromX, toX, fromY, toY);
		else {
			// agregamos la animación a la lista de vistas solo si es una
			// animación simple
			listView.add(view);
			createAnimation(true, view, animationName, fromX, toX);
		}
			
		// si tenemos un interpolador por defecto, lo ponemos
		if(defaultInterpolator != null)
			setInterpolator(defaultInterpolator);
		
		// devolvemos la referencia de la clase actual
		return this;
	}
	
	public SimpleAnimation addAnimation(String animationName, float from, float to) {
		
		// The X values also serve as the Y values.
		addAnimation(animationName, from, to, from, to);
		
		return this;
	}
	
	public SimpleAnimation addAnimation(String animationName, float fromX,
		float toX, float fromY, float toY) {
		
		// accedemos a la última vista para agregarle la nueva animación
		int size = listView.size();
		
		if(size > 0) {
			View view = listView.get(size - 1);
			
			if(animationName.equals(ANIM_SCALE_XY))
				addCompoundAnimationScaleXY(fromX, toX);
			else if(animationName.equals(ANIM_TRANSLATION_XY))
				addCompoundAnimationTranslationXY(fromX, toX, fromY, toY);
			else
				createAnimation(false, view, animationName, fromX, toX);
		}
		
		// devolvemos la referencia de la clase actual
		return this;
	}
	
	/**
	 * Creating an animator first commits the previous pending one, which also clears
	 * isCompoundAnimation.
	 */
	private void createAnimation(boolean newAnimation, View view, String animationName, float from, float to) {
		
		// reproducimos la última animación si existe y no estaba reproducida
		playLastValueAnimator();
		
		// podemos tener dos casos;
		// - height, width -> ValueAnimator con un evaluador propio
		// - el resto -> ObjectAnimator sobre la propiedad indicada
		final ValueAnimator animator;
		if (animationName.equals(ANIM_HEIGHT)) {
			// Width and height go through layout params, so values are truncated to int pixels.
			// For example, 10.7 becomes 10.
			animator = ValueAnimator.ofObject(new HeightEvaluator(view), (int) from, (int) to);
		} else if (animationName.equals(ANIM_WIDTH)) {
			animator = ValueAnimator.ofObject(new WidthEvaluator(view), (int) from, (int) to);
		} else {
			animator = ObjectAnimator.ofFloat(view, animationName, from, to);
		}
		
		// una animación nueva toma la duración por defecto;
		// una agregada copia la configuración de la anterior
		if (newAnimation) {
			lastValueAnimator = animator;
			lastValueAnimator.setDuration(defaultDuration);
		} else {
			// An added animation inherits timing and repeats from the last committed animator; its
			// visibility and alpha listeners are its own, set below.
			lastValueAnimator = copyAnimator(animator);
		}
		
		// establecemos que se vea
		setVisibility(view, View.VISIBLE, true);
		
		// si es alpha fijamos la opacidad inicial al empezar
		if(animationName.equals(ANIM_ALPHA))
			setAlphaOnStart(view, from < to ? 0 : 1);
	}
	
	private SimpleAnimation newCompoundAnimationTranslationXY(View view, float fromX,
			float toX, float fromY, float toY) {
		// The inner call for Y commits X, then playWithLast pairs Y with X. The list ends with X
		// then Y, and Y stays pending.
		newAnimation(view, ANIM_TRANSLATION_X, fromX, toX)
			.newAnimation(view, ANIM_TRANSLATION_Y, fromY, toY)
			.playWithLast();
		
		// estamos en una compuesta
		isCompoundAnimation = true;

		return this;
	}
	
	private SimpleAnimation addCompoundAnimationTranslationXY(float fromX, float toX,
			float fromY, float toY) {
		addAnimation(ANIM_TRANSLATION_X, fromX, toX)
			.addAnimation(ANIM_TRANSLATION_Y, fromY, toY)
			.playWithLast();
		
		isCompoundAnimation = true;
		
		return this;
	}
	
	private SimpleAnimation newCompoundAnimationScaleXY(View view, float from, float to) {
		newAnimation(view, ANIM_SCALE_X, from, to)
			.newAnimation(view, ANIM_SCALE_Y, from, to)
			.playWithLast();
		
		isCompoundAnimation = true;
		
		return this;
	}
	
	private SimpleAnimation addCompoundAnimationScaleXY(float from, float to) {
		addAnimation(ANIM_SCALE_X, from, to)
			.addAnimation(ANIM_SCALE_Y, from, to)
			.playWithLast();
		
		isCompoundAnimation = true;
		
		return this;
	}
	
	/**
	 * Attaches to the pending animator, so one must exist.
	 */
	public SimpleAnimation addListener(Runnable listener, boolean onStart) {
		
		if(listener != null)
			lastValueAnimator.addListener(getAnimationListener(listener, onStart));
			
		return this;
	}
	
	public SimpleAnimation addListenerGeneral(Runnable listener, boolean onStart) {
		
		if(listener != null)
			animatorSet.addListener(getAnimationListener(listener, onStart));
		
		return this;
	}
	
	public SimpleAnimation setDuration(long duration) {
		
		// In a compound the X animator sits just before the last one in the list and needs the
		// same value.
		if (isCompoundAnimation) {
			getBeforeLastValueAnimator().setDuration(duration);
		}
		lastValueAnimator.setDuration(duration);
		
		return this;
	}
	
	public SimpleAnimation setDurationGeneral(long duration) {
		animatorSet.setDuration(duration);
		
		return this;
	}
	
	public SimpleAnimation setDurationDefault(long duration) {
		defaultDuration = duration;
		
		return this;
	}
	
	public SimpleAnimation setInterpolator(Interpolator interpolator) {
		
		if (isCompoundAnimation) {
			getBeforeLastValueAnimator().setInterpolator(interpolator);
		}
		lastValueAnimator.setInterpolator(interpolator);
		
		return this;
	}
	
	public SimpleAnimation setInterpolatorGeneral(Interpolator interpolator) {
		animatorSet.setInterpolator(interpolator);
		
		return this;
	}
	
	public SimpleAnimation setStartDelay(long startDelay) {
		
		// In a compound only the X animator gets the delay.
		if (isCompoundAnimation) {
			getBeforeLastValueAnimator().setStartDelay(startDelay);
		} else {
			lastValueAnimator.setStartDelay(startDelay);
		}
		
		return this;
	}
	
	public SimpleAnimation setStartDelayGeneral(long startDelay) {
		animatorSet.setStartDelay(startDelay);
		
		return this;
	}
	
	public SimpleAnimation setRepeatCount(int repeatCount) {
		
		if (isCompoundAnimation) {
			getBeforeLastValueAnimator().setRepeatCount(repeatCount);
		}
		lastValueAnimator.setRepeatCount(repeatCount);
		
		return this;
	}
	
	public SimpleAnimation setRepeatMode(int repeatMode) {
		
		if (isCompoundAnimation) {
			getBeforeLastValueAnimator().setRepeatMode(repeatMode);
		}
		lastValueAnimator.setRepeatMode(repeatMode);
		
		return this;
	}
	
	public SimpleAnimation setVisibilityInitial(int visibility) {
		
		int size = listView.size();
		if(size > 0)
			listView.get(size - 1).setVisibility(visibility);
		
		return this;
	}
	
	public SimpleAnimation setVisibility(int visibility, boolean onStart) {
		
		int size = listView.size();
		if(size > 0)
			setVisibility(listView.get(size - 1), visibility, onStart);
		
		return this;
	}
	
	public SimpleAnimation playAfterLast() {
		
		// se ejecutará la animación anterior seguido de esta
		int size = listValueAnimator.size();
		// A compound already has X and Y in the list, so the entry three from the end is the
		// earlier animation. It needs at least 3 entries. The compound is linked through its X
		// animator.
		if(isCompoundAnimation && size > 2) {
			animatorSet.play(listValueAnimator.get(size - 3)).before(getBeforeLastValueAnimator());
			isPlayed = true;
		} else
			if(!isCompoundAnimation && size > 0) {
				// The pending animator is recorded here because playLastValueAnimator will skip it
				// once isPlayed is true.
				animatorSet.play(listValueAnimator.get(size - 1)).before(lastValueAnimator);
				listValueAnimator.add(lastValueAnimator);
				isPlayed = true;
			}
		
		return this;
	}
	
	public SimpleAnimation playWithLast() {
		
		// se ejecutará la animación anterior a la vez que esta
		int size = listValueAnimator.size();
		if(isCompoundAnimation && size > 2) {
			animatorSet.play(listValueAnimator.get(size - 3)).with(getBeforeLastValueAnimator());
			isPlayed = true;
		} else
			if(!isCompoundAnimation && size > 0) {
				animatorSet.play(listValueAnimator.get(size - 1)).with(lastValueAnimator);
				listValueAnimator.add(lastValueAnimator);
				isPlayed = true;
			}
		
		return this;
	}
	
	private void playLastValueAnimator() {
		
		// Commits the pending animator on its own, unless it was already scheduled, then resets
		// the per-animation state.
		if(lastValueAnimator != null && !isPlayed) {
			animatorSet.play(lastValueAnimator);
			listValueAnimator.add(lastValueAnimator);
		}
		lastValueAnimator = null;
		isPlayed = false;
		isCompoundAnimation = false;
	}
	
	private ValueAnimator getBeforeLastValueAnimator() {
	
		int size = listValueAnimator.size();
		// Needs at least two entries; fewer throw IndexOutOfBoundsException.
		return listValueAnimator.get(size - 2);
	}
	
	private void setVisibility(final View view, final int visibility, boolean onStart) {
		if(view == null) return;
		// Runs through a listener on the pending animator, so the change happens at its start or
		// end, not immediately.
		addListener(new Runnable() {
			@Override public void run() {
				view.setVisibility(visibility);
			}
		}, onStart);
	}
	
	private void setAlphaOnStart(final View view, final float alpha) {
		if(view == null) return;
		addListener(new Runnable() {
			@Override public void run() {
				view.setAlpha(alpha);
			}
		}, true);
	}
	
	/**
	 * Este método copiará la configuración de la última animación
	 * a la nueva animación activa para mantener una ejecución lógica de valores
	 */
	private ValueAnimator copyAnimator(ValueAnimator va) {
		
		// Copies from the last committed animator, so at least one must already be in the list.
		ValueAnimator vaSource = listValueAnimator.get(listValueAnimator.size() - 1);
		
		// instalamos la duración
		va.setDuration(vaSource.getDuration());
		
		// instalamos el interpolador
		va.setInterpolator(vaSource.getInterpolator());
		
		// ponemos el retraso
		va.setStartDelay(vaSource.getStartDelay());
		
		// ponemos el número de repeticiones
		va.setRepeatCount(vaSource.getRepeatCount());
		
		// ponemos el modo de repetición
		va.setRepeatMode(vaSource.getRepeatMode());
		
		// devolvemos el objeto
		return va;
	}
	
	private Animator.AnimatorListener getAnimationListener(final Runnable listener, final boolean onStart) {
		
		return new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				if(listener != null && onStart)
					listener.run();
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if(listener != null && !onStart)
					listener.run();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
		};
	}
	
	// evaluadores que aplican el valor al tamaño de la vista
	
	private class HeightEvaluator extends IntEvaluator {

		private View view = null;
		
		public HeightEvaluator(View view) {
			this.view = view;
		}
		
		@Override
		public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
			// Each evaluated frame also resizes the view as a side effect. The view must already
			// have layout params.
			int value = super.evaluate(fraction, startValue, endValue);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = value;
			view.setLayoutParams(params);
			return value;
		}
	}
	private class WidthEvaluator extends IntEvaluator {

		private View view = null;
		
		public WidthEvaluator(View v) {
			view = v;
		}
		
		@Override
		public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
			int value = super.evaluate(fraction, startValue, endValue);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = value;
			view.setLayoutParams(params);
			return value;
		}
	}
}
