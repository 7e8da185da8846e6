/*
 * Runs the line-up screen: a pitch view holds the selected players, and a fold-out panel below
 * lists the players who are not in the line-up. onActivityCreated snapshots the team value and
 * registers this fragment as both pitch listeners. It then posts layout-dependent work that loads
 * the players, wires drag targets and fills the panel. Dragging a player can open its profile,
 * flip the panel or auto-scroll the pitch, all through the shared tScroll timer and the
 * isFoldingUnfolding guard. Edit mode swaps the hint for a save button that posts the line-up to
 * the server, and it intercepts back with a save-or-exit dialog.
 */
package com.fennenex.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.ads.model.AdAction;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.lineup.UpdateLineUpNumBottles;
import com.fennenex.busevents.tutorial.UpdateFoldStatus;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.controllers.header.HeaderController;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.DragInfo;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.error.errortype.ErrorWithMessage;
import com.fennenex.lib.core.Views;
import com.fennenex.memory.MemoryHelper;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.FlowLayout;
import com.fennenex.view.TerrenoView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The pitch view receives this fragment as both its ITerreno and its IBestLineUp listener in
 * onActivityCreated, and calls back into the public methods below.
 */
public class Alineacion extends CommonFragment implements TerrenoView.ITerreno, TerrenoView.IBestLineUp
{
	/**
	 * Duration in milliseconds for fold and unfold when the user triggers them; creation passes 0
	 * instead, so the panel snaps to its folded position.
	 */
	private final static int FOLD_DURATION = 400;
	private Views views;
	private TerrenoView terreno;
	private View bestPlayerNotInLineUpView;
	/**
	 * Set at the start of a fold or unfold, before the animation runs, so it holds the target
	 * state rather than the state on screen.
	 */
	private boolean isNoConvocadosUnfold;
	/**
	 * True while a fold or unfold animation is running; both methods return early while it is set,
	 * so repeated taps or drags are ignored.
	 */
	private boolean isFoldingUnfolding;
	/**
	 * Team value at creation; it is written back to the user when editing is abandoned through the
	 * exit button, which undoes any live header updates.
	 */
	private int teamValueOriginal;
	/**
	 * Drives auto-scroll while a drag hovers over an edge strip; each enter replaces it, and exit,
	 * drag end and onDestroyView cancel it.
	 */
	private  Timer tScroll;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.alineacion, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		miInterfaz.setTransition(false);

		views = new Views(getView());

		// Taken before the pitch can change the user's value through updateTeamValueHeader or
		// updateAlineacionCabecera.
		teamValueOriginal = UserManager.getInstance().getUser().getTeamValue();

		terreno = (TerrenoView)views.get(R.id.alineacion_terrenoview);
		terreno.setITerreno(this);
		terreno.setIBestLineUp(this);
		isFoldingUnfolding = false;

		// loadConfig and foldNoConvocados both post their work to view queues, so the player
		// loading and the panel offset run only after layout has given the views a size.
		enableBestLineUp();
		loadConfig();
		loadResources();
		// A zero duration moves the panel to its folded offset at once, with no visible slide.
		foldNoConvocados(0);
		loadTextos();
		setListeners();
		loadTutorial();
	}

	private void loadResources()
	{
		ImageView ivBebidas = (ImageView)views.get(R.id.alineacion_iv_bebidas);
		ImageUtils.setTint(ivBebidas, R.drawable.btn_isotonic, R.drawable.btn_isotonic_mask);
	}

	/**
	 * Turns the header's history slot into the best-lineup button: the icon is set to its off
	 * state, the text label is hidden and its container is shown.
	 */
	private void enableBestLineUp()
	{
		boolean enableBestLineUp = true;
		if(enableBestLineUp)
		{
			((ImageView)views.get(R.id.cabecera_02_iv_hist)).setImageResource(R.drawable.btn_bestlineup_off);

			views.get(R.id.cabecera_02_tv_hist).setVisibility(View.GONE);
			views.get(R.id.cabecera_02_rl_hist).setVisibility(View.VISIBLE);
		}
	}

	private void loadTextos()
	{
		((TextView)views.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("seccion", "alineacion"));

		((TextView)views.get(R.id.alineacion_tv_no_convocados)).setText(Lang.get("alineacion", "no_convocados"));
		((TextView)views.get(R.id.alineacion_tv_drag_and_drop)).setText("- "+Lang.get("alineacion", "drag_and_drop")+" -");
		((TextView)views.get(R.id.alineacion_tv_guardar)).setText(Lang.get("comun", "guardar"));
		((TextView)views.get(R.id.alineacion_tv_alineacion_recomendada)).setText(Lang.get("alineacion", "alineacion_recomendada"));

		updateNumBottles();
	}

	/**
	 * Shows the bottle count prefixed by "x", so a user with 5 bottles sees "x5".
	 */
	private void updateNumBottles()
	{
		TextView tvBottles = (TextView)views.get(R.id.alineacion_tv_bebidas);
		tvBottles.setText("x"+UserManager.getInstance().getUser().getBottlesCount());
	}

	/**
	 * Reached through greenrobot EventBus's onEvent naming convention when an
	 * UpdateLineUpNumBottles is posted and this fragment is registered; it refreshes the counter
	 * after a purchase elsewhere.
	 */
	public void onEvent(UpdateLineUpNumBottles event)
    {
        updateNumBottles();
    }

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		// The timer's thread would otherwise keep posting scrolls to a view that is being torn
		// down.
		if(tScroll != null)
            tScroll.cancel();
		if(terreno != null)
		{
            terreno.release();
            terreno = null;
        }
		if(views != null)
			views = null;

		bestPlayerNotInLineUpView = null;

        // Read through getView before super.onDestroyView, while the fragment's view still exists.
        View container = getView().findViewById(R.id.alineacion_fl_noconv_container);
        MemoryHelper.releaseView(container);

		super.onDestroyView();
	}

	private void setListeners()
	{
		views.get(R.id.alineacion_ll_no_convocados_un_fold).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The tap flips the panel; while an animation runs, both fold and unfold ignore
				// the tap.
				if(isNoConvocadosUnfold)
					foldNoConvocados(FOLD_DURATION);
				else
					unfoldNoConvocados(FOLD_DURATION);
			}
		});

		views.get(R.id.alineacion_iv_guardar).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
				{guardarAlineacion();}
		});

		views.get(R.id.alineacion_iv_bebidas).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
				{miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));}
		});

		views.get(R.id.cabecera_02_iv_hist).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
				{terreno.setBestLineUp();}
		});
	}

	/**
	 * Posts the pitch's current line-up as "alineacion=<param>" to Roster/setLineUp; the runnable
	 * runs with the response in receivedData, a base-class field.
	 */
	private void guardarAlineacion()
	{
		String param = terreno.getCurrentPlantillaParam();
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				// On an error response the success dialog, the exit from edit mode and the ad
				// event are all skipped, so the save button stays visible.
				if (ErrorManager.isError(receivedData))
					return;

				BasicBuilder builder = (BasicBuilder) (new DialogBuilderImpl(miInterfaz)).getBuilder(DialogType.BASIC);
				builder.setTitle(Lang.get("alertas", "buen_trabajo"));
				builder.setMessage(Lang.get("alertas", "alineacion_guardada_ok"));
				builder.setOKButton(Lang.get("comun", "btn_aceptar"), null);
				builder.show();

				// Hides the save button, shows the drag hint again, and restores the menu and
				// normal back handling.
				setEditando(false);

				// Get eventbus and fire event
				EventBus.getDefault().post(new OnAdAction(AdAction.CHANGE_LINEUP));
			}
		};
		new ConnectToServerAsyncTask().execute(new Connect_Holder("Roster/setLineUp", "alineacion="+param, 2, null, r));
	}

	/**
	 * Slides the panel down so that only its top 12% stays visible. For a panel 500 px high the
	 * offset is 500 - 60 = 440.
	 */
	private synchronized void foldNoConvocados(int duration)
	{
		if(isFoldingUnfolding) return;
		isNoConvocadosUnfold = false;

		final RelativeLayout rl = (RelativeLayout)views.get(R.id.alineacion_rl_no_convocados_raiz);
		// Posted so the panel's height is measured; during creation it can still be 0 before the
		// first layout pass.
		rl.post(new Runnable()
		{
			@Override
			public void run()
			{
                float offset = rl.getHeight() - (rl.getHeight() * 0.12f);
                ObjectAnimator outAnimator = ObjectAnimator.ofFloat(rl, "translationY", 0, offset);

                // On the first fold the panel starts invisible and becomes visible only once it
                // reaches its folded position, so it never appears fully open.
                if(View.INVISIBLE == rl.getVisibility())
                    outAnimator.addListener(new AnimListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
							{synchronized (this){isFoldingUnfolding = true;}}

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            rl.setVisibility(View.VISIBLE);
                            synchronized (this) {isFoldingUnfolding = false;}
                        }
                    });
                else
                    outAnimator.addListener(new AnimListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        {
                            synchronized (this)
								{isFoldingUnfolding = true;}
                        }

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            synchronized (this) {isFoldingUnfolding = false;}

							EventBus.getDefault().post(new UpdateFoldStatus(false, null));
                        }
                    });
                outAnimator.setDuration(duration);
                outAnimator.setInterpolator(new DecelerateInterpolator());
                outAnimator.start();
			}
		});
	}

	/**
	 * Tells listeners where the best benched player is on screen. measure(0, 0) uses unspecified
	 * specs to get the view's natural size; a view at (100, 800) that measures 120x160 gives the
	 * centre (160, 880).
	 */
	private void onUnfoldedNotInLineUp()
	{
		if (bestPlayerNotInLineUpView == null) return;

		int[] location = new int[2];
		bestPlayerNotInLineUpView.getLocationOnScreen(location);

		bestPlayerNotInLineUpView.measure(0, 0);
		location[0] += bestPlayerNotInLineUpView.getMeasuredWidth()/2;
		location[1] += bestPlayerNotInLineUpView.getMeasuredHeight()/2;

		// Notify the centre of the best benched player's view
		EventBus.getDefault().post(new UpdateFoldStatus(true, location));
	}

	/**
	 * Slides the panel from the folded offset back to 0. The offset comes from the container's
	 * height, not the panel's: a 1000 px container gives a start of 880.
	 */
	private synchronized void unfoldNoConvocados(int duration)
	{
		if(isFoldingUnfolding) return;
		isNoConvocadosUnfold = true;

		final RelativeLayout rl = (RelativeLayout)views.get(R.id.alineacion_rl_no_convocados_raiz);
		rl.post(new Runnable()
		{
			@Override
			public void run()
			{
				View container = views.get(R.id.alineacion_rl_container);
				float offset = container.getHeight() - (container.getHeight() * 0.12f);
				ObjectAnimator outAnimator = ObjectAnimator.ofFloat(rl, "translationY", offset, 0);
				outAnimator.setDuration(duration);

				outAnimator.addListener(new AnimListener()
				{
					@Override
					public void onAnimationStart(Animator animation)
					{
						synchronized (this)
							{isFoldingUnfolding = true;}
					}

					@Override
					public void onAnimationEnd(Animator animation)
					{
						synchronized (this) {isFoldingUnfolding = false;}
						// The location is read only after the animation ends, so it reflects the
						// final unfolded position.
						onUnfoldedNotInLineUp();
					}
				});

				outAnimator.setInterpolator(new DecelerateInterpolator());
				outAnimator.start();
			}
		});
	}

	private void loadConfig()
	{
		// The save button stays hidden until setEditando(true) shows it.
		views.get(R.id.alineacion_rl_guardar).setVisibility(View.GONE);

		RelativeLayout rl = (RelativeLayout)views.get(R.id.alineacion_rl_container);
		rl.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The info drop target is wired only when no line-up tutorial is pending. It
				// starts at scale 0 with its pivot on its right edge, so showExtensions grows it
				// out from that edge.
				if(!TutorialManager.getInstance().hasUndoneSequence(SequenceType.LINEUP))
				{
					if(views.get(R.id.alineacion_iv_info_jugador) == null)
						return;

					views.get(R.id.alineacion_iv_info_jugador).setPivotX(views.get(R.id.alineacion_iv_info_jugador).getWidth());
					views.get(R.id.alineacion_iv_info_jugador).setScaleX(0);
					views.get(R.id.alineacion_iv_info_jugador).setScaleY(0);
					views.get(R.id.alineacion_iv_info_jugador).setOnDragListener(new View.OnDragListener()
					{
						@Override
						public boolean onDrag(View view, DragEvent event)
						{
							// Entering the target grows it from 1.0 to 1.2 over 300 ms and exiting
							// shrinks it back; a drop opens the profile of the dragged footballer
							// with release enabled.
							int eventAction = event.getAction();
							switch(eventAction)
							{
								case DragEvent.ACTION_DRAG_ENTERED:
									ObjectAnimator pulseScaleX = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleX", 1.0f, 1.2f);
									pulseScaleX.setDuration(300);
									pulseScaleX.start();
									ObjectAnimator pulseScaleY = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleY", 1.0f, 1.2f);
									pulseScaleY.setDuration(300);
									pulseScaleY.start();
									break;
								case DragEvent.ACTION_DROP:
									FichaJugador ficha = new FichaJugador();
									Bundle b = new Bundle();
									// The drag's local state must be the DragInfo supplied when
									// the drag started; the footballer is taken from it.
									b.putSerializable("JUGADOR_VALUE", ((DragInfo)event.getLocalState()).footballer);
									b.putBoolean("RELEASE_ENABLED", true);
									ficha.setArguments(b);
									miInterfaz.cambiarDeFragment(ficha);
									break;
								case DragEvent.ACTION_DRAG_EXITED:
									ObjectAnimator pulseScaleX2 = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleX", 1.2f, 1.0f);
									pulseScaleX2.setDuration(300);
									pulseScaleX2.start();
									ObjectAnimator pulseScaleY2 = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleY", 1.2f, 1.0f);
									pulseScaleY2.setDuration(300);
									pulseScaleY2.start();
									break;
								default:
									break;
							}
							// Returning true for every action, including DRAG_STARTED, keeps this
							// view receiving the rest of the drag's events.
							return true;
						}
					});
				}

				views.get(R.id.alineacion_ll_no_convocados_un_fold).setOnDragListener(new View.OnDragListener()
				{
					@Override
					public boolean onDrag(View v, DragEvent event)
					{
						int accion = event.getAction();
						// Dragging a player onto the toggle bar flips the panel. Android ignores
						// the return value for ENTERED, so the false here does not stop events.
						if(accion == DragEvent.ACTION_DRAG_ENTERED)
						{
							if(isNoConvocadosUnfold)
								foldNoConvocados(FOLD_DURATION);
							else if(!isNoConvocadosUnfold)
								unfoldNoConvocados(FOLD_DURATION);
							return false;
						}
						return true;
					}
				});

				views.get(R.id.alineacion_v_scroll_to_bottom).setOnDragListener(new View.OnDragListener()
				{
					@Override
					public boolean onDrag(View v, DragEvent event)
					{
						int accion = event.getAction();
						// Entering the bottom strip scrolls the pitch down 30 px every 50 ms,
						// about 600 px per second. Each step is posted to the scroll view because
						// Timer tasks run off the UI thread.
						if(accion == DragEvent.ACTION_DRAG_ENTERED)
						{
							// Cancelling the previous timer first keeps only one scroller running
							// when a drag moves straight from one strip to the other.
							if(tScroll != null)
								tScroll.cancel();

							tScroll = new Timer();
							final View sv = views.get(R.id.alineacion_sv);
							tScroll.scheduleAtFixedRate(new TimerTask()
							{
								@Override
								public void run()
								{
									sv.post(new Runnable()
									{
										@Override
										public void run()
											{sv.scrollBy(0, 30);}
									});
								}
							}, 0, 50);
						}
						else if(accion == DragEvent.ACTION_DRAG_EXITED || accion == DragEvent.ACTION_DRAG_ENDED)
						{
							if(tScroll != null)
								tScroll.cancel();
						}
						return true;
					}
				});

				// Mirrors the bottom strip, scrolling up by 30 px every 50 ms.
				views.get(R.id.alineacion_v_scroll_to_up).setOnDragListener(new View.OnDragListener()
				{
					@Override
					public boolean onDrag(View v, DragEvent event)
					{
						int accion = event.getAction();
						if(accion == DragEvent.ACTION_DRAG_ENTERED)
						{
							if(tScroll != null)
								tScroll.cancel();

							tScroll = new Timer();
							final View sv = views.get(R.id.alineacion_sv);
							tScroll.scheduleAtFixedRate(new TimerTask()
							{
								@Override
								public void run()
								{
									sv.post(new Runnable()
									{
										@Override
										public void run()
											{sv.scrollBy(0, -30);}
									});
								}
							}, 0, 50);
						}
						else if(accion == DragEvent.ACTION_DRAG_EXITED || accion == DragEvent.ACTION_DRAG_ENDED)
						{
							if(tScroll != null)
								tScroll.cancel();
						}
						return true;
					}
				});

				// A NullPointerException while loading shows the invalid-squad error, but drag
				// listeners and the benched list are still set up afterwards.
				try
					{terreno.loadPlayers();}
				catch(NullPointerException e)
					{(new ErrorWithMessage(miInterfaz)).process(null, Lang.get("error", "plantilla_invalida"), null);}
				terreno.setDragListeners();
				// Runs after loadPlayers because the benched list comes from the pitch.
				cargarNoConvocados();
			}
		});
	}

	/**
	 * Rebuilds the panel from the pitch's benched players: each goes into a wrapper one third of
	 * the container's width. The division is on ints, so a 1000 px container gives 333 px
	 * wrappers, three to a row in the FlowLayout.
	 */
	public void cargarNoConvocados()
	{
		List<Footballer> listaNoConvocados = terreno.getNoConvocados();
		FlowLayout fl = (FlowLayout) views.get(R.id.alineacion_fl_noconv_container);
		fl.removeAllViews();

		RelativeLayout rlContainer = (RelativeLayout) views.get(R.id.alineacion_rl_container);

		int w = rlContainer.getWidth(); //<- se toma el ancho desde el layout superior alineacion_rl_container
		int h = rlContainer.getHeight();  //<- se toma la altura desde el layout superior alineacion_rl_container
		float ws = w / 3; //<-- 3 elementos

		Footballer player = null;

		for (int i = 0; i < listaNoConvocados.size(); i++)
		{
			RelativeLayout rl = new RelativeLayout(fl.getContext());
			rl.setLayoutParams(new RelativeLayout.LayoutParams((int) ws, RelativeLayout.LayoutParams.WRAP_CONTENT));


			View v = Layer.inflar(getActivity(), R.layout.item_ali_jugador, rl, false);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			// Vertical margins scale with the container height; a 1000 px height gives a 51 px top
			// and a 50 px bottom margin.
			layoutParams.topMargin = (int) (0.051f * h);
			layoutParams.bottomMargin = (int) (0.050f * h);
			v.setLayoutParams(layoutParams);
			rl.addView(v);

			// The first inflated item seeds the best-player candidate that onUnfoldedNotInLineUp
			// later centres on.
			if(bestPlayerNotInLineUpView == null)
				bestPlayerNotInLineUpView = v;

			Footballer s = listaNoConvocados.get(i);
			// Benched players are reset to the IDLE status before their views are drawn.
			listaNoConvocados.get(i).setStatusType(StatusType.IDLE);

			terreno.cargarVistaJugador(v, s);					//<-- se pasa esta vista del jugador
			player = listaNoConvocados.get(i);
			// The pitch's own drag and touch listeners are reused, so benched players can be
			// dragged onto the pitch like those already on it.
			v.setOnDragListener(terreno.getODL());
			v.setOnTouchListener(terreno.getOTL());
			fl.addView(rl);

			// The stored candidate is replaced by this player's wrapper when its tag holds no
			// DragInfo or its footballer's value is below this player's.
			DragInfo tag = (DragInfo) bestPlayerNotInLineUpView.getTag();
			if(tag==null || tag.footballer.getPlayerValue() < player.getPlayerValue())
					bestPlayerNotInLineUpView = rl;
		}

		fl.requestLayout();
	}

	/**
	 * True enters edit mode: it hides the hint, shows save, disables the menu and installs a back
	 * handler. False reverses all of this and removes the handler.
	 */
	public void setEditando(boolean b)
	{
		if(b)
		{
			views.get(R.id.alineacion_tv_drag_and_drop).setVisibility(View.GONE);
			views.get(R.id.alineacion_rl_guardar).setVisibility(View.VISIBLE);

			miInterfaz.setMenuActive(false);

			Runnable r = new Runnable()
			{
				@Override
				public void run()
				{

					miInterfaz.checkBackRunnable(true, this);

					// If a basic dialog's safe layer is already showing, back only closes it
					// instead of stacking a second dialog.
					if(miInterfaz.getLayerById(BasicBuilder.SAFE_LAYOUT_ID) != null)
					{
						miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
						return ;
					}

					final BasicBuilder builder = (BasicBuilder) (new DialogBuilderImpl(miInterfaz)).getBuilder(DialogType.BASIC);
					builder.setEmployeeImage(employeeManager.getCoach());
					builder.setTitle(Lang.get("alertas", "espera"));
					builder.setMessage(Lang.get("alertas", "alineacion_no_guardada"));
					builder.setOKButton(Lang.get("comun", "guardar"), new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							builder.dismiss();
							// Saving through the dialog calls guardarAlineacion; only a successful
							// response there leaves edit mode.
							guardarAlineacion();
						}
					});
					builder.setCancelButton(Lang.get("comun", "salir"), new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Exiting discards the edits: it leaves edit mode, restores the team
							// value from creation and closes the fragment.
							builder.dismiss();
							setEditando(false);
							UserManager.getInstance().getUser().setTeamValue(teamValueOriginal);
							miInterfaz.finishFragment();
						}
					});
					builder.show();
				}
			};
			miInterfaz.checkBackRunnable(true, r);
		}
		else
		{
			views.get(R.id.alineacion_tv_drag_and_drop).setVisibility(View.VISIBLE);
			views.get(R.id.alineacion_rl_guardar).setVisibility(View.GONE);
			miInterfaz.setMenuActive(true);
			miInterfaz.checkBackRunnable(false, null);
		}
	}

	/**
	 * Showing grows the info button from 0 to 1 with a strong overshoot and pulses the panel to
	 * 1.1 and back, all over 300 ms. Hiding shrinks only the info button back to 0.
	 */
	public void showExtensions(boolean show)
	{
		if(show)
		{
			ObjectAnimator scaleDown11 = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleX", 0.0f, 1.0f);
			scaleDown11.setInterpolator(new OvershootInterpolator(2.0f));
			scaleDown11.setDuration(300);
			ObjectAnimator scaleDown12 = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleY", 0.0f, 1.0f);
			scaleDown12.setInterpolator(new OvershootInterpolator(2.0f));
			scaleDown12.setDuration(300);
			
			scaleDown11.start();
			scaleDown12.start();
			
			ObjectAnimator pulseScaleX = ObjectAnimator.ofFloat(views.get(R.id.alineacion_rl_no_convocados_raiz), "scaleX", 1.0f, 1.1f, 1.0f);
			pulseScaleX.setDuration(300);
			ObjectAnimator pulseScaleY = ObjectAnimator.ofFloat(views.get(R.id.alineacion_rl_no_convocados_raiz), "scaleY", 1.0f, 1.1f, 1.0f);
			pulseScaleY.setDuration(300);
			
			pulseScaleX.start();
            pulseScaleY.start();
		}

		else
		{//ANIMAR TAMBIEN NO_CONVOCADOS_RAIZ

			ObjectAnimator scaleDown11 = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleX", 1.0f, 0.0f);
			scaleDown11.setInterpolator(new OvershootInterpolator());
			scaleDown11.setDuration(300);
			ObjectAnimator scaleDown12 = ObjectAnimator.ofFloat(views.get(R.id.alineacion_iv_info_jugador), "scaleY", 1.0f, 0.0f);
			scaleDown12.setInterpolator(new OvershootInterpolator());
			scaleDown12.setDuration(300);

			scaleDown11.start();
			scaleDown12.start();

		}
	}

	@Override
	public boolean isFullScreenFragment()
		{return false;	}

	public boolean isNoConvocadosUnfold()
		{return isNoConvocadosUnfold;}

	public void launchFichaJugador(Footballer footballer)
	{}

	public void foldNoConvocados()
		{foldNoConvocados(FOLD_DURATION);}

	public View getFichaJugadorButtonView()
		{return views.get(R.id.alineacion_iv_info_jugador);}

	/**
	 * Copies the pitch's team value into the user without refreshing the header, unlike
	 * updateTeamValueHeader.
	 */
	public void updateAlineacionCabecera()
	{
	 	int teamValue = terreno.getTeamValue();
		UserManager.getInstance().getUser().setTeamValue(teamValue);
		Functions.myLog("dev", "teamvalue: "+teamValue);
	}

	/**
	 * The icon always follows the flag. When it is active, the banner fades in over 750 ms, holds
	 * for 1000 ms, fades out over 750 ms, and the team value is pushed to the user.
	 */
	public void setBestLineUpButton(boolean activo)
	{
		ImageView ivBestLineUp = (ImageView)views.get(R.id.cabecera_02_iv_hist);
		ivBestLineUp.setImageResource(activo ? R.drawable.btn_bestlineup_on : R.drawable.btn_bestlineup_off);

		if(activo)
		{
			ObjectAnimator showAnimator = ObjectAnimator.ofFloat(views.get(R.id.alineacion_rl_banner_best), "alpha", 0f, 1f);
			showAnimator.setDuration(750);
			showAnimator.addListener(new AnimListener()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
					views.get(R.id.alineacion_rl_banner_best).setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
					// views is null once onDestroyView has run; the delayed fade checks again
					// because it can run even later.
					if(views == null)
						return;

					views.get(R.id.alineacion_rl_banner_best).postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							if(views != null && views.get(R.id.alineacion_rl_banner_best) != null)
							{
								ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(views.get(R.id.alineacion_rl_banner_best), "alpha", 1f, 0f);
								hideAnimator.setDuration(750);
								hideAnimator.start();
							}
						}
					}, 1000);
				}
			});
			showAnimator.start();

			updateAlineacionCabecera();
		}
	}

	/**
	 * Shows the coach dialog saying the recommended line-up is already in use.
	 */
	public void setBestLineUpError()
	{
		BasicBuilder builder = (BasicBuilder) (new DialogBuilderImpl(miInterfaz)).getBuilder(DialogType.BASIC);
		builder.setEmployeeImage(employeeManager.getCoach());
		builder.setMessage(Lang.get("alineacion", "ya_tienes_recomendada"));
		builder.setOKButton(null, null);
		builder.show();
	}

	/**
	 * Stores the value on the user and also refreshes the shared header.
	 */
	@Override
	public void updateTeamValueHeader(int teamValue)
	{
		UserManager.getInstance().getUser().setTeamValue(teamValue);
		HeaderController.getInstance().update();
	}


	/**
	 * Does nothing while a tutorial layer is on screen. With no pending sequence at all, it opens
	 * the line-up tutorial if that one is still pending. Otherwise it hides the info button and
	 * opens the general tutorial fragment.
	 */
	private void loadTutorial()
	{
		if(TutorialManager.getInstance().hasLayerOnScreen())
			return;

		if(!TutorialManager.getInstance().hasUndoneSequence())
		{
			if(TutorialManager.getInstance().hasUndoneSequence(SequenceType.LINEUP))
			{
				miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment(SequenceType.LINEUP));
			}
		}
		else
		{
			views.get(R.id.alineacion_iv_info_jugador).setAlpha(0f);
			miInterfaz.cambiarDeFragment(TutorialManager.getInstance().getTutorialFragment());
		}
	}
}
