/*
 * Prepares hot resource data for the carousel during construction. It first loads the bundled
 * hot_resource asset into the provider if that has not yet succeeded, then asks
 * FileSystemServiceHelper to update the hot list. The asset load runs on the caller's thread,
 * inside the constructor.
 */
package com.baidu.vod.ui.presenter;

import android.content.Context;

import com.baidu.vod.io.model.filesystem.ResourceInfo;
import com.baidu.vod.provider.resources.ResourcesProviderHelper;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.config.PersonalConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceLauncherPresenter {
	
	private Context context;

	public ResourceLauncherPresenter(Context context) {
		this.context = context;
		loadHotResources();
		// then the carousel follows the resource server's hot list
		FileSystemServiceHelper.updateHotResourceList(context, null);
	}
	
	private void loadHotResources() {
		// The load repeats until it succeeds: the flag is set only after a successful insert, so a
		// read error or a failed insert leaves it false and the asset is parsed again next time.
		if (!PersonalConfig.getBoolean("is_hot_resource_data_init")) {
			InputStream inputStream = null;
			try {
				// The asset is a JSON object whose "list" array holds resource objects, each bound
				// to ResourceInfo by Gson.
				inputStream = context.getAssets().open("hot_resource");
				JsonReader reader = new JsonReader(new InputStreamReader(
						inputStream, "UTF-8"));

				JsonParser parser = new JsonParser();
				JsonElement jsonElement = parser.parse(reader);
				JsonArray jsonArray = jsonElement.getAsJsonObject()
						.getAsJsonArray("list");

				Gson gson = new Gson();
				List<ResourceInfo> resourceInfoList = new ArrayList<ResourceInfo>();
				Iterator<JsonElement> iterator = jsonArray.iterator();
				while (iterator.hasNext()) {
					JsonElement child = iterator.next();
					String json = child.getAsJsonObject().toString();
					ResourceInfo resourceInfo = gson.fromJson(json,
							ResourceInfo.class);
					resourceInfoList.add(resourceInfo);
				}
				
				ResourcesProviderHelper providerHelper = new ResourcesProviderHelper();
				// The flag is committed only when the helper reports that the insert succeeded.
				if (providerHelper.insertCarouseFigureWithDelete(context,
						resourceInfoList)) {
					PersonalConfig.putBoolean("is_hot_resource_data_init", true);
					PersonalConfig.commit();
				}
				
			} catch (IOException e) {
				NetDiskLog.e("ResourceLauncherPresenter", "", e);
			} finally {
				// inputStream stays null if opening the asset fails, so the close is guarded.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						NetDiskLog.e("ResourceLauncherPresenter", "", e);
					}
				}
			}
		}
	}
}
