/*
 * Sets up Glide for the whole app when Glide first initializes: applyOptions prepares a "glide"
 * directory under the app cache dir for a 500 MiB disk cache, sizes the memory cache and bitmap
 * pool at 1.2 times Glide's computed defaults, and sets default placeholder and error drawables.
 * registerComponents then routes every GlideUrl load through an OkHttpLoader built on the client
 * held by EasyConfig. Because manifest parsing is turned off, this annotated module is the only
 * source of Glide configuration, and its glideName sets the name of the generated API class to
 * ImageLoader.
 */
package com.tordatro.fingershipowner.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyConfig;

import java.io.File;
import java.io.InputStream;

/**
 * Glide 加载框架定制
 */
@GlideModule(glideName = "ImageLoader")
public final class GlideConfig extends AppGlideModule {

    /** 硬盘缓存的大小 */
    private static final int diskCacheSize = 500 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // A regular file already sitting at this path would block mkdirs, so it is deleted first.
        // The setDiskCache lambda runs later, when Glide first needs the disk cache, and opens it
        // with 500 * 1024 * 1024 = 524,288,000 bytes.
        File diskFile = new File(context.getCacheDir(), "glide");
        //判断文件存在后是否为文件？
        if (diskFile.exists() && diskFile.isFile()) {
            //清除当前文件
            diskFile.delete();
        }
        //如果缓存文件夹不存在
        if (!diskFile.exists()) {
            //  创建文件夹
            diskFile.mkdirs();
        }
        // 设置硬盘缓存
        builder.setDiskCache(() -> DiskLruCacheWrapper.create(diskFile, diskCacheSize));

        // Only used to read Glide's own baseline sizes, which it derives from the device's memory
        // and screen.
        MemorySizeCalculator mSize = new MemorySizeCalculator.Builder(context)
                .build();

        int defaultMemoryCacheSize = mSize.getMemoryCacheSize();//获取默认内存缓存大小
        int defaultBitmapPoolSize = mSize.getBitmapPoolSize();//获取默认BitmapPool设置大小

        // The cast truncates: a default of 20,000,001 bytes gives (int) 24,000,001.2 = 24,000,001.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);//自定义内存缓存大小
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);//自定义BitmapPool大小

        // Both LRU structures evict least-recently-used entries once their byte budget is
        // exceeded.
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));

        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 设置全局请求属性
        builder.setDefaultRequestOptions(new RequestOptions()
                .placeholder(R.drawable.image_loading_bg)
                .error(R.drawable.image_error_bg));
    }

    /**
     * replace removes Glide's default GlideUrl-to-InputStream loaders, so network images use
     * whatever client EasyConfig holds at the moment components are registered.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // 替换网络图片的加载器，使用项目的网络客户端
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpLoader.Factory(EasyConfig.getInstance().getClient()));
    }

    /**
     * 不解析清单中的模块配置
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips scanning the manifest for legacy GlideModule entries at startup.
        return false;
    }
}
