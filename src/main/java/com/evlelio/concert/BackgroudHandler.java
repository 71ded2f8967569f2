/*
 * Fetches a template list from the server and prefetches each item's three images into
 * ImageLoader's memory and disk caches, so later displays need no download.
 */
package com.evlelio.concert;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.concert.bean.MeituTempItem;
import com.evlelio.concert.httpvo.MeituTempListVo;
import com.evlelio.concert.serverapi.DataApiController;

import java.util.List;

/**
 * 后台处理
 *
 */
public class BackgroudHandler {
	/**
	 * ImageLoader must be initialized before the response arrives. A request error is ignored and
	 * not retried.
	 */
	public static void LoadingMeituTemp(){
		DataApiController.meituTempList(new Response.Listener<MeituTempListVo>() {
			@Override
			public void onResponse(MeituTempListVo response) {
				List<MeituTempItem> rlist = response.getRlist();
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
				// A null or empty list prefetches nothing. Passing a null listener to loadImage
				// discards each loaded bitmap once it is cached.
				if(rlist != null && rlist.size() > 0){
					for(MeituTempItem temp : rlist){
						//imageLoader Diskcache中缓存
						ImageLoader.getInstance().loadImage(temp.getImgurl(), options, null);
						ImageLoader.getInstance().loadImage(temp.getThumburl(), options, null);
						ImageLoader.getInstance().loadImage(temp.getQrimgurl(), options, null);
					}
				}
			}
		},new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		}, MeituTempListVo.class);
	}
}
