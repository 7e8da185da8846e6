/*
 * Fragment that shows a footballer's planet-up screen in two frames: frame A for the old and
 * normal player and frame B for the new player. It reads the footballer from its arguments and
 * adds its own layout as a layer on the host interface. It then hands that footballer to a
 * presenter, which drives the screen through the FootballerPlanetUpView methods below. Button taps
 * go back to the presenter, which may answer through finish, launchLineUp or setHasToBrakeTheFlow.
 * Icons are tinted through Universal Image Loader with a post-processor that recolours each pixel.
 * On teardown the fragment removes its layer and, unless the presenter asked it not to, posts
 * OnPlanetUpClose on the EventBus.
 */
package com.fennenex.core.footballerplanetup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.busevents.usernotifications.OnPlanetUpClose;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.Alineacion;
import com.fennenex.core.R;
import com.fennenex.core.footballerplanetup.model.AnimationValues;
import com.fennenex.core.footballerplanetup.presenter.FootballerPlanetUpPresenter;
import com.fennenex.core.footballerplanetup.presenter.FootballerPlanetUpPresenterImpl;
import com.fennenex.core.footballerplanetup.presenter.FootballerPlanetUpView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import de.greenrobot.event.EventBus;

public class FootballerPlanetUp extends CommonFragment implements FootballerPlanetUpView {
    /**
     * Bundle key under which newInstance stores the footballer and obtainFootballer reads it back.
     */
    private static final String PARAM_FOOTBALLER = "param_footballer";

    private FootballerPlanetUpPresenter presenter;
    private FootballerPlanetUpViewHolder viewHolder;
    /**
     * Set only through setHasToBrakeTheFlow; while true, onDestroyView skips posting
     * OnPlanetUpClose, so listeners of that event are not told the screen closed.
     */
    private boolean hasToBrakeTheFlow;

    /**
     * Id given to the inflated root layout in inflateView; used to find this fragment's layer in
     * isFullScreenFragment and to remove it in onDestroyView.
     */
    private int safeLayoutId;

    /**
     * The footballer goes into the arguments Bundle as a Serializable. obtainFootballer casts it
     * back without checks, so the fragment must be built here for getArguments to hold it.
     */
    public static FootballerPlanetUp newInstance( Footballer footballer ){
        FootballerPlanetUp footballerPlanetUp = new FootballerPlanetUp();

        Bundle args = new Bundle();
        args.putSerializable( PARAM_FOOTBALLER, footballer );
        footballerPlanetUp.setArguments( args );

        return footballerPlanetUp;
    }

    @Override
    public boolean isFullScreenFragment(){
        // Full screen only while this fragment's own layer is on top, or when no layer exists; any
        // other layer stacked above makes it report false.
        View lastLayer = this.miInterfaz.getLastLayer();

        return lastLayer == null || lastLayer.getId() == safeLayoutId;
    }

    @Override
    public boolean isBackLocked(){
        // Back is always locked, so the screen can only be left through the close or line-up
        // buttons.
        return true;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
        // Only a placeholder layout is returned here; the real content is added as a layer in
        // inflateView once the activity exists.
        return inflater.inflate( R.layout.vacio, container, false );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ){
        super.onActivityCreated( savedInstanceState );

        // The view holder must exist before the presenter is initialized, because every view
        // setter the presenter calls dereferences viewHolder.
        this.inflateView();

        this.presenter = new FootballerPlanetUpPresenterImpl( obtainFootballer() );
        this.presenter.setView( this );
        this.presenter.initialize();

        // Listeners are hooked after initialize, so taps always reach a presenter that already has
        // its view.
        this.hookListeners();
    }

    private void hookListeners(){
        this.hookLineUpListener();
        this.hookCloseListener();
    }

    private void hookCloseListener(){
        final View ivClose = this.viewHolder.ivClose;

        // Enlarge the touch area of the close button on every side
        int priority = (int) Functions.convertDpToPixel( 40 );
        // Posting to the view's queue runs the touch-delegate setup later, not during this call;
        // the same 40dp margin is applied to all four sides.
        ivClose.post( Functions.getTouchDelegateRun( (View) ivClose.getParent(), ivClose, priority, priority, priority, priority ) );

        ivClose.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View v ){
                // The presenter decides what closing means, typically by calling finish on this
                // view.
                presenter.onCloseButtonClick();
            }
        } );
    }

    private void hookLineUpListener(){
        this.viewHolder.btLineUp.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View v ){
                // The presenter handles the tap and may answer with launchLineUp.
                presenter.onLineUpButtonClick();
            }
        } );
    }

    private Footballer obtainFootballer(){
        return (Footballer) this.getArguments().getSerializable( PARAM_FOOTBALLER );
    }

    private void inflateView(){
        final int layoutId = R.layout.footballer_planet_up;
        // LayoutIds turns the layout resource id into the id set on the root below, which is later
        // matched against the host's last layer.
        this.safeLayoutId = LayoutIds.getInstance().getSafeLayoutId( layoutId );

        // Inflated against the host's parent container without attaching, so layout params
        // resolve; setLayer then adds it.
        View layout = Layer.inflar( this.getCustomContext(), layoutId, this.miInterfaz.getParentViewContainer(), false );
        layout.setId( this.safeLayoutId );

        this.viewHolder = new FootballerPlanetUpViewHolder( layout );
        this.miInterfaz.setLayer( layout );
    }

    @Override
    public void onDestroyView(){
        // The layer is removed by the same id it was given in inflateView, before the close event
        // is posted.
        this.miInterfaz.removeLayerById( this.safeLayoutId );
        if( !hasToBrakeTheFlow )
            EventBus.getDefault().post( new OnPlanetUpClose() );
        super.onDestroyView();
    }

    @Override
    public void finish(){
        this.miInterfaz.finishFragment();
    }

    @Override
    public void setFrameANameText( String text ){
        this.viewHolder.tvName.setText( text );
    }

    @Override
    public void setFrameAOldPlanet( String text ){
        this.viewHolder.tvOldPlanet.setText( text );
    }

    @Override
    public void setFrameAOldPlayerValue( String text ){
        this.viewHolder.tvOldPlayerValue.setText( text );
    }

    @Override
    public void setFrameAOldLevel( String text ){
        this.viewHolder.tvOldLevel.setText( text );
    }

    @Override
    public void setFrameAOldPlayerValueValue( String text ){
        this.viewHolder.tvOldPlayerValueValue.setText( text );
    }

    @Override
    public void setFrameAOldLevelValue( String text ){
        this.viewHolder.tvOldLevelValue.setText( text );
    }

    @Override
    public void setFrameANormalPlayerValue( String text ){
        this.viewHolder.tvNormalPlayerValue.setText( text );
    }

    @Override
    public void setFrameANormalPlayerValueValue( String text ){
        this.viewHolder.tvNormalPlayerValueValue.setText( text );
    }

    @Override
    public void setFrameANormalLevel( String text ){
        this.viewHolder.tvNormalLevel.setText( text );
    }

    @Override
    public void setFrameANormalLevelValue( String text ){
        this.viewHolder.tvNormalLevelValue.setText( text );
    }

    @Override
    public void setFrameANormalPlanet( String text ){
        this.viewHolder.tvNormalPlanet.setText( text );
    }

    @Override
    public void setFrameANewPlayer( String text ){
        this.viewHolder.tvNewPlayer.setText( text );
    }

    @Override
    public void loadOldFootballer( Footballer oldFootballer ){
        this.viewHolder.pvFootballerA.drawPlayer( oldFootballer );
    }

    @Override
    public void loadNormalFootballer( Footballer normalFootballer ){
        this.viewHolder.pvFootballerB.drawPlayer( normalFootballer );
    }

    @Override
    public void loadOldFootballerPlanet( int drawableRes ){
        this.viewHolder.ivFootballerAPlanet.setImageResource( drawableRes );
    }

    @Override
    public void loadNormalFootballerPlanet( int drawable ){
        this.viewHolder.ivFootballerBPlanet.setImageResource( drawable );
    }

    @Override
    public void setFrameAOldPlanetColor( int color ){
        this.setPlanetColor( this.viewHolder.tvOldPlanet, color );
    }

    @Override
    public void setFrameANormalPlanetColor( int color ){
        this.setPlanetColor( this.viewHolder.tvNormalPlanet, color );
    }

    private void setPlanetColor( TextView textView, int color ){
        // Assumes the planet label's background is a GradientDrawable; any other type throws
        // ClassCastException, while a missing background is skipped.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        if( gradientDrawable == null ) return;

        // mutate gives this view its own drawable state, so the colour change does not spread to
        // other views that share the same background resource.
        gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
        gradientDrawable.setColor( color );
    }

    @Override
    public void setFrameAOldPlayerValueColor( int color ){
        this.viewHolder.tvOldPlayerValue.setTextColor( color );
    }

    @Override
    public void setFrameAOldLevelColor( int color ){
        this.viewHolder.tvOldLevel.setTextColor( color );
    }

    @Override
    public void setFrameAOldAnchorColor( int color ){
        this.viewHolder.oldAnchor.setBackgroundColor( color );
    }

    @Override
    public void setFrameANormalPlayerValueColor( int color ){
        this.viewHolder.tvNormalPlayerValue.setTextColor( color );
    }

    @Override
    public void setFrameANormalLevelColor( int color ){
        this.viewHolder.tvNormalLevel.setTextColor( color );
    }

    @Override
    public void setFrameANormalAnchorColor( int color ){
        this.viewHolder.normalAnchor.setBackgroundColor( color );
    }

    @Override
    public void setFrameBNameText( String text ){
        this.viewHolder.tvNewName.setText( text );
    }

    @Override
    public void setFrameBPlanetText( String text ){
        this.viewHolder.tvNewPlanet.setText( text );
    }

    @Override
    public void setFrameBPlayerValueText( String text ){
        this.viewHolder.tvNewPlayerValue.setText( text );
    }

    @Override
    public void setFrameBLevelText( String text ){
        this.viewHolder.tvNewLevel.setText( text );
    }

    @Override
    public void setFrameBPlayerValueValue( String text ){
        this.viewHolder.tvNewPlayerValueValue.setText( text );
    }

    @Override
    public void setFrameBLevelValue( String text ){
        this.viewHolder.tvNewLevelValue.setText( text );
    }

    @Override
    public void loadNewPlanet( int drawableIdRes ){
        this.viewHolder.ivNewPlanet.setImageResource( drawableIdRes );
    }

    @Override
    public void setFrameBNewLevelColor( int color ){
        this.viewHolder.tvNewLevel.setTextColor( color );
    }

    @Override
    public void setFrameBNewAnchorColor( int color ){
        this.viewHolder.newAnchor.setBackgroundColor( color );
    }

    @Override
    public void setFrameBNewPlayerValueColor( int color ){
        this.viewHolder.tvNewPlayerValue.setTextColor( color );
    }

    @Override
    public void setFrameBNewPlanetColor( int color ){
        this.setPlanetColor( this.viewHolder.tvNewPlanet, color );
    }

    @Override
    public void loadNewFootballer( Footballer newFootballer ){
        this.viewHolder.pvNewFootballer.drawPlayer( newFootballer );
    }

    @Override
    public void setFrameBFootballerNewPlayerColor( int color ){
        this.viewHolder.tvFootballerNewPlayer.setBackgroundColor( color );
    }

    @Override
    public void setFrameBFootballerNewPlayerText( String newPlayerText ){
        this.viewHolder.tvFootballerNewPlayer.setText( newPlayerText );
    }

    @Override
    public void loadNewFootballerLevel( String level ){
        final ImageLoader imgLoader = ImageLoader.getInstance();
        // level is an image URI that ImageLoader resolves and shows asynchronously in the level
        // view.
        imgLoader.displayImage( level, this.viewHolder.ivNewFootballerLevel );
    }

    @Override
    public void setFrameBPlayerValueTint( final int color ){
        // Caching is disabled because the same drawable URI is shown with different tints; a
        // cached bitmap tinted for one colour could otherwise be reused for another.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory( false )
                .cacheOnDisk( false )
                .postProcessor( new BitmapProcessor(){
                    @Override
                    public Bitmap process( Bitmap bitmap ){
                        return tintBitmap( bitmap, color );
                    }
                } )
                .build();

        final String uriValue = "drawable://" + R.drawable.ico_evolutoin_value;
        ImageLoader.getInstance().displayImage( uriValue, this.viewHolder.ivNewPlayerValue, options );
    }

    // Returns a copy of the bitmap with its opaque pixels painted in the given color
    private Bitmap tintBitmap( Bitmap bitmap, int color ){
        final Rect rect = new Rect( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
        // ARGB_8888 keeps a full alpha channel, which the tint needs to preserve the icon's shape.
        final Bitmap maskBitmap = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas();
        canvas.setBitmap( maskBitmap );

        Paint paint = new Paint();
        // Drawing into a rect of the bitmap's own size with filtering off copies pixels 1:1
        // without smoothing.
        paint.setFilterBitmap( false );
        canvas.drawBitmap( bitmap, null, rect, paint );

        // With SRC transfer mode the second draw replaces each destination pixel rather than
        // blending over it.
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC ) );
        // SRC_IN keeps the tint colour's RGB and multiplies alphas. An opaque red tint on a pixel
        // with alpha 128 gives red at alpha 128, and fully transparent pixels stay transparent.
        paint.setColorFilter( new PorterDuffColorFilter( color, PorterDuff.Mode.SRC_IN ) );
        canvas.drawBitmap( bitmap, null, rect, paint );
        return maskBitmap;
    }

    @Override
    public void setFrameBLevelTint( int color ){
        final String uriLevel = "drawable://" + R.drawable.ico_evolutoin_level;
        ImageLoader.getInstance().displayImage( uriLevel, this.viewHolder.ivNewLevel, obtainDisplayImageOptions( color ) );
    }

    @Override
    public void setFrameAOldPlayerValueTint( int color ){
        final String uriOldValue = "drawable://" + R.drawable.ico_evolutoin_value;
        ImageLoader.getInstance().displayImage( uriOldValue, this.viewHolder.ivOldPlayerValue, obtainDisplayImageOptions( color ) );
    }

    @Override
    public void setFrameAOldLevelTint( int color ){
        final String uriOldLevel = "drawable://" + R.drawable.ico_evolutoin_level;
        ImageLoader.getInstance().displayImage( uriOldLevel, this.viewHolder.ivOldLevel, obtainDisplayImageOptions( color ) );
    }

    @Override
    public void setFrameANormalPlayerValueTint( int color ){
        final String uriNormalValue = "drawable://" + R.drawable.ico_evolutoin_value;
        ImageLoader.getInstance().displayImage( uriNormalValue, this.viewHolder.ivNormalPlayerValue, obtainDisplayImageOptions( color ) );
    }

    @Override
    public void setFrameANormalLevelTint( int color ){
        final String uriNormalLevel = "drawable://" + R.drawable.ico_evolutoin_level;
        ImageLoader.getInstance().displayImage( uriNormalLevel, this.viewHolder.ivNormalLevel, obtainDisplayImageOptions( color ) );
    }

    /**
     * Builds the same uncached, tinting options as setFrameBPlayerValueTint; the four frame A and
     * level tint setters share it so each gets its own colour closure.
     */
    private DisplayImageOptions obtainDisplayImageOptions( final int color ){
        return new DisplayImageOptions.Builder()
                .cacheInMemory( false )
                .cacheOnDisk( false )
                .postProcessor( new BitmapProcessor(){
                    @Override
                    public Bitmap process( Bitmap bitmap ){
                        return tintBitmap( bitmap, color );
                    }
                } )
                .build();
    }

    @Override
    public void setFrameBLineUpButtonText( String text ){
        this.viewHolder.btLineUp.setText( text );
    }

    @Override
    public void launchLineUp(){
        // Replaces this fragment with the line-up screen through the host interface; onDestroyView
        // then removes the layer.
        this.miInterfaz.cambiarDeFragment( new Alineacion() );
    }

    @Override
    public void startAnimations( final AnimationValues animationValues ){
        // The animator is deferred to the root view's message queue instead of being started
        // during the presenter call, and the null check guards the holder at that later time.
        this.viewHolder.view.post( new Runnable(){
            @Override
            public void run(){
                if( viewHolder == null ){
                    return;
                }
                FootballerPlanetUpAnimator animator = new FootballerPlanetUpAnimator( viewHolder, animationValues );
                animator.startAnimations();
            }
        } );
    }

    @Override
    public void setHasToBrakeTheFlow( boolean hasToBrakeTheFlow ){
        // Called by the presenter before the fragment closes to decide whether onDestroyView posts
        // OnPlanetUpClose.
        this.hasToBrakeTheFlow = hasToBrakeTheFlow;
    }
}
