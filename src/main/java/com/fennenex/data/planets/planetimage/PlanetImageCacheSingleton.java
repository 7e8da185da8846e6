/*
 * Maps drawable names to resource ids by reflecting on the generated R.drawable class, and caches
 * every lookup in a static map so a repeated name costs one map read. preload warms the cache with
 * the five names each planet uses: plain, mini, big, and progress on and off.
 */
package com.fennenex.data.planets.planetimage;

import com.fennenex.core.R;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.decorators.BigDecorator;
import com.fennenex.data.planets.planetimage.decorators.MiniDecorator;
import com.fennenex.data.planets.planetimage.decorators.ProgressDecorator;

import java.util.HashMap;
import java.util.List;

public class PlanetImageCacheSingleton {
	private static PlanetImageCacheSingleton instance;
	private static HashMap<String,Integer> cache;
	
	private PlanetImageCacheSingleton(){
		cache = new HashMap<String,Integer>();
	}
	
	public static PlanetImageCacheSingleton getInstance(){
		if(instance == null)
			instance = new PlanetImageCacheSingleton();
		
		return instance;
	}
	
	public int get(String image){
		int res = 0;
		
        if(cache.containsKey(image))
            res = cache.get(image);
        else{
        	try {
            	// A missing field or a failed read leaves res at 0, and that 0 is still cached, so
            	// the same name is not looked up again.
            	res = R.drawable.class.getField(image).getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	cache.put(image, res);
		}
        
        return res;
	}
	
	public void preload(List<Planet> list){
		for (Planet planet : list) {
			PlanetImage image = new PlanetImage(planet.getId());
			get(image.get());
			get(new MiniDecorator(image).get());
			get(new BigDecorator(image).get());
			get(new ProgressDecorator(image, true).get());
			get(new ProgressDecorator(image, false).get());
		}
	}

}
