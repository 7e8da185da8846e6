/*
 * Fills each row of an equipment list with the item's image from the CDN, its name split over two
 * lines, a position icon, its team value, the bonus it gives across the user's called-up
 * footballers and how many matches it lasts. getView inflates the row layout only for a new view
 * and keeps the child views in a ViewHolder stored as the view's tag. It then calls the three
 * private helpers to fill the image, the name and the bonus. The bonus reads the current user's
 * roster through the UserManager singleton on every bind, so it reflects the roster at the moment
 * the row is drawn.
 */
package com.fennenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.FichaEquipo;
import com.fennenex.core.R;
import com.fennenex.data.Cdn;
import com.fennenex.data.Config;
import com.fennenex.data.Equipment;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.LinkedList;
import java.util.List;

public class FichaEquipoEquipamientosAdapter extends BaseAdapter {
	private FichaEquipo fragment;
	/**
	 * Backing list, used as given; getCount, getItem and getView index straight into it.
	 */
	private LinkedList<Equipment> equipmentList;

	public FichaEquipoEquipamientosAdapter(FichaEquipo fragment, LinkedList<Equipment> equipmentList, Cdn cdn) {
		this.fragment = fragment;
		this.equipmentList = equipmentList;
	}

	@Override
	public int getCount() {
		return equipmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return equipmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Equipment equipment = equipmentList.get(position);
		// Only a new row pays for inflation and findViewById; a recycled row reuses the holder
		// kept in its tag.
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			convertView = inflater.inflate(R.layout.item_ficha_equipo_equipments_row, parent, false);
			holder = new ViewHolder();
			
			holder.item_ficha_equipo_row_iv_equipment_image = (ImageView) convertView.findViewById(R.id.item_ficha_equipo_row_iv_equipment_image);
			holder.item_ficha_equipo_row_tv_descriptive_text = (TextView) convertView.findViewById(R.id.item_ficha_equipo_row_tv_descriptive_text);
			holder.item_ficha_equipo_row_iv_position_icon = (ImageView) convertView.findViewById(R.id.item_ficha_equipo_row_iv_position_icon);
			holder.item_ficha_equipo_equipments_row_teamvalue = (TextView) convertView.findViewById(R.id.item_ficha_equipo_equipments_row_teamvalue);
			holder.item_ficha_equipo_equipments_row_bonus = (TextView) convertView.findViewById(R.id.item_ficha_equipo_equipments_row_bonus);
			holder.item_ficha_equipo_equipments_row_matches_left = (TextView) convertView.findViewById(R.id.item_ficha_equipo_equipments_row_matches_left);
			convertView.setTag(holder);
		}
		else holder = (ViewHolder)convertView.getTag();

		//Cargamos los datos en el layout
		loadImageEquipamiento(equipment, holder.item_ficha_equipo_row_iv_equipment_image);
		loadNameAndForceItToTwoLines(equipment.getName(), holder.item_ficha_equipo_row_tv_descriptive_text);
		holder.item_ficha_equipo_row_iv_position_icon.setImageResource(Functions.getIdImgPosJugador(equipment.getPositionType()));
		// The team value shown here is per footballer with a leading plus sign, while the bonus
		// below is that value multiplied by the matching called-up footballers.
		holder.item_ficha_equipo_equipments_row_teamvalue.setText("+"+equipment.getTeamValue());
		int suma = loadSumaEquipment(equipment);
		holder.item_ficha_equipo_equipments_row_bonus.setText(suma+"");
		holder.item_ficha_equipo_equipments_row_bonus.setTextColor(Functions.getPersonalizedColor());
		holder.item_ficha_equipo_equipments_row_matches_left.setText("("+equipment.getValidMatches()+" "+Lang.get("comun", "partidos")+")");
		
		return convertView;
	}

	//Cargo la imagen del equipamiento
	private void loadImageEquipamiento(Equipment equipment, ImageView iv_equipment) {
		// Config.cdn turns the image name stored on the equipment into a full URL for the shared
		// image downloader.
		String url = Config.cdn.getUrl(equipment.getImage());
		
		//Cargamos la imagen
		ImageDownloaderProvider.get().setImageCacheTagged(url, iv_equipment);
	}
	
	//Reparto el texto en 2 líneas con un número de palabras parecido (pongo un salto de línea)
	private void loadNameAndForceItToTwoLines(String text, TextView tv_name) {
		// Words from index 0 up to and including length/2 go on the first line and the rest go
		// after a line break, each word followed by a space. With "a b c" (length 3, length/2 = 1)
		// the first line is "a b " and the second is "c ". With five words the split is three and
		// two.
		String[] arrayLabel = text.split(" ");
		String desc = "";
		int i;
		for(i=0;i<=arrayLabel.length/2;i++)
    		desc += arrayLabel[i]+" ";
    	desc += "\n";
    	for(;i<arrayLabel.length;i++)
    		desc += arrayLabel[i]+" ";
    	tv_name.setText(desc);
	}
	
	//Cargar suma equipment
	private int loadSumaEquipment(Equipment equipment) {
		int suma = 0;
		UserManager userManager = UserManager.getInstance();
		// Only footballers with status CALLED_UP count toward the bonus.
		List<Footballer> players = userManager.getUser().getRoster().getFootballersByStatus(StatusType.CALLED_UP);
		for (Footballer footballer : players) {
			PositionType positionTypeENUM = equipment.getPositionType();
			// Equipment of position ALL counts for every called-up footballer, and any other
			// equipment counts only for footballers of its own position. Example: team value 2
			// with three called-up midfielders and MIDFIELDER equipment gives 6, and no match
			// gives 0.
			boolean include = PositionType.ALL == positionTypeENUM || footballer.getPositionType() == positionTypeENUM;
			if (include) suma += equipment.getTeamValue();
		}
		return suma;
	}
	
	//-------------------------------------------------------
	//- CLASES INTERNAS
	//-------------------------------------------------------
	private class ViewHolder {
		/**
		 * Child views are looked up once when the row is inflated and reused while the row is
		 * recycled.
		 */
		ImageView item_ficha_equipo_row_iv_equipment_image;
		TextView item_ficha_equipo_row_tv_descriptive_text;
		ImageView item_ficha_equipo_row_iv_position_icon;
		TextView item_ficha_equipo_equipments_row_teamvalue;
		TextView item_ficha_equipo_equipments_row_bonus;
		TextView item_ficha_equipo_equipments_row_matches_left;
	}
}
