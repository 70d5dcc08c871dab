/*
 * Seeds or upgrades the favorite resource table off the main thread, then starts the loader that
 * displays it. doInBackground picks one path from PersonalConfig: on first run createData inserts
 * the list bundled in the favorite_resource asset and records site version 1; otherwise updateData
 * moves a version-0 table to version 1 by rereading the stored rows and adding asset entries whose
 * titles are not yet present. onPostExecute, back on the main thread, starts loader 1 with
 * FavoriteResourceLoaderCallbacks unless the view is being destroyed or the presenter has no
 * loader manager.
 */
package com.baidu.vod.ui.presenter;

import android.database.Cursor;
import android.os.AsyncTask;

import com.baidu.vod.VodApplication;
import com.baidu.vod.io.model.filesystem.ResourceInfo;
import com.baidu.vod.model.FavoriteResource;
import com.baidu.vod.provider.ObjectCursor;
import com.baidu.vod.provider.resources.ResourcesContract$FavoriteResource;
import com.baidu.vod.provider.resources.ResourcesProviderHelper;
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
import java.util.LinkedList;
import java.util.List;

/**
 * 初始化收藏资源数据
 * <p/>
 * （1）将资源文件中的数据写入数据库，然后启动加载器
 */
class FavoriteResourceLoadTask extends AsyncTask<Void, Void, Void> {

    final FavoriteResourcePresenter presenter;

    FavoriteResourceLoadTask(FavoriteResourcePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Maps a ResourceInfo to a top-level, non-directory favorite. The parent path is always "/",
     * which is what the loader's parent_path filter selects, and the info id becomes the sid.
     */
    private FavoriteResource toFavoriteResource(ResourceInfo info) {
        FavoriteResource favoriteResource = new FavoriteResource();
        favoriteResource.mCategory = info.category;
        favoriteResource.mDescription = info.desc;
        favoriteResource.mIsDir = false;
        favoriteResource.mLogoUrl = info.logoUrl;
        favoriteResource.mOriginalUrl = info.originalUrl;
        favoriteResource.mParentPath = "/";
        favoriteResource.mSid = info.id;
        favoriteResource.mTitle = info.title;
        favoriteResource.mUrl = info.url;

        return favoriteResource;
    }

    /**
     * Reads an asset holding a JSON object whose "list" array has one resource object per entry,
     * returning them as favorites in file order. The stream is closed in finally even if parsing
     * throws; a missing "list" key or a non-object element raises an unchecked Gson or null error
     * rather than IOException.
     */
    private List<FavoriteResource> readAssetResources(String assetResource) throws IOException {
        InputStream inputStream = presenter.view.getContext().getAssets().open(assetResource);
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));

            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(reader);
            JsonArray jsonArray = jsonElement.getAsJsonObject().getAsJsonArray("list");

            Gson gson = new Gson();
            List<FavoriteResource> favoriteResources = new ArrayList<FavoriteResource>();
            Iterator<JsonElement> iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                JsonElement child = iterator.next();
                // Each element is turned back into JSON text and bound to ResourceInfo by Gson.
                String json = child.getAsJsonObject().toString();
                ResourceInfo hotResource = gson.fromJson(json, ResourceInfo.class);
                favoriteResources.add(toFavoriteResource(hotResource));
                NetDiskLog.d("FavoriteResourcePresenter", "readAssertFile :: hotResource = " + hotResource);
            }
            return favoriteResources;
        } finally {
            inputStream.close();
        }
    }

    /**
     * First-run path: an IOException is only logged and the flags stay unset, so the next run
     * takes this path again.
     */
    private void createData() {
        NetDiskLog.d("FavoriteResourcePresenter", "createData");
        try {
            List<FavoriteResource> favoriteResources = readAssetResources("favorite_resource");
            ResourcesProviderHelper resourcesHelper = new ResourcesProviderHelper();
            resourcesHelper.insertFavoriteResource(presenter.view.getContext(), favoriteResources, true);

            // The inited flag and site version 1 are committed together, and only after the insert
            // returns, so a failed read never marks the data as set up.
            PersonalConfig.putBoolean("is_favorite_resource_data_inited", true);
            PersonalConfig.putInt("favorite_resource_site_version", 1);
            PersonalConfig.commit();
        } catch (IOException e) {
            NetDiskLog.e("FavoriteResourcePresenter", "", e);
        }
    }

    /**
     * Upgrade path: only the 0 to 1 step is handled, so any other pair, such as 1 to 1 on every
     * later launch, does nothing.
     */
    private void updateData(int fromVersion, int toVersion) {
        NetDiskLog.d("FavoriteResourcePresenter", "updateData");
        if (fromVersion == 0 && toVersion == 1) {
            ObjectCursor<ResourceInfo> objectCursor = null;
            List<FavoriteResource> insertFavResourceResources = new LinkedList<FavoriteResource>();
            List<String> funcPkgList = new ArrayList<String>();
            try {
                // All stored favorites are read, both to pass them back to the insert and to
                // collect their titles for duplicate checks.
                Cursor cursor = VodApplication.getInstance().getContentResolver()
                        .query(ResourcesContract$FavoriteResource.buildFavoriteResourcesUri(),
                                null, null, null, null);
                objectCursor = new ObjectCursor<ResourceInfo>(cursor, ResourceInfo.FACTORY);
                // A null cursor or an empty table skips reading, leaving both lists empty, so
                // every asset entry is treated as new.
                if (cursor != null && cursor.moveToFirst()) {
                    ResourceInfo info = objectCursor.getModel();
                    insertFavResourceResources.add(toFavoriteResource(info));
                    funcPkgList.add(info.title);
                    NetDiskLog.d("FavoriteResourcePresenter", "updateData::info  = " + info);
                    while (cursor.moveToNext()) {
                        info = objectCursor.getModel();
                        insertFavResourceResources.add(toFavoriteResource(info));
                        funcPkgList.add(info.title);
                        NetDiskLog.d("FavoriteResourcePresenter", "updateData::info  = " + info);
                    }
                }
            } finally {
                // The cursor wrapper is closed even if reading a row throws.
                if (objectCursor != null) {
                    objectCursor.close();
                }
            }
            try {
                List<FavoriteResource> favoriteResources = readAssetResources("favorite_resource_version_1_add");
                for(FavoriteResource favoriteResource : favoriteResources) {
                    // Entries are matched against stored rows by title only. Each unmatched entry
                    // goes to the head, so new entries A then B give the list B, A, then the
                    // stored rows.
                    if (!funcPkgList.contains(favoriteResource.mTitle)) {
                        insertFavResourceResources.add(0, favoriteResource);
                    }
                }
                ResourcesProviderHelper resourcesHelper = new ResourcesProviderHelper();
                // The stored rows and the additions go to the helper together in one call.
                resourcesHelper.insertFavoriteResource(presenter.view.getContext(), insertFavResourceResources, true);

                // The version is raised only if the asset read succeeded; an IOException leaves it
                // at 0, so the upgrade is tried again next time.
                PersonalConfig.putInt("favorite_resource_site_version", 1);
                PersonalConfig.commit();
            } catch (IOException e) {
                NetDiskLog.e("FavoriteResourcePresenter", "", e);
            }
        }
    }
    @Override
    protected Void doInBackground(Void... params) {
        if(!PersonalConfig.getBoolean("is_favorite_resource_data_inited")){
            createData();
        }else {
            // A missing site version reads as 0, the only starting value updateData acts on.
            updateData(PersonalConfig.getInt("favorite_resource_site_version", 0), 1);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The task can finish after the view has started being destroyed, or with no loader
        // manager given; in both cases no loader is started.
        if (presenter.view.isDestroying() || presenter.loaderManager == null) {
            return;
        }
        // Loader id 1 is the one FavoriteResourcePresenter.destroyData removes; initLoader reuses
        // an existing loader with that id rather than creating a second one.
        presenter.loaderManager.initLoader(1, null, new FavoriteResourceLoaderCallbacks(this));
    }
}
