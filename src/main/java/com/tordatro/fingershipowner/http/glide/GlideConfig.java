package com.tordatro.fingershipowner.http.glide;

import android.content.Context;

import b.b.k0;

import com.tordatro.fingershipowner.R;

import e.e.a.d_2;
import e.e.a.o.c_2;
import e.e.a.r.p.a0.k_2;
import e.e.a.r.p.b0.e_2;
import e.e.a.r.p.b0.i_2;
import e.e.a.r.p.b0.l_2;
import e.e.a.r.q.g_2;
import e.e.a.t.a_2;

import java.io.File;
import java.io.InputStream;

/**
 * Glide 加载框架定制
 */
@c_2
public final class GlideConfig extends a_2 {

    /** 硬盘缓存的大小 */
    private static final int diskCacheSize = 500 * 1024 * 1024;

    /**
     * The disk cache limit is 500 * 1024 * 1024 = 524,288,000 bytes, well below the int maximum,
     * so the constant does not overflow.
     */
    @Override
    public void a(@k0 Context context, @k0 d_2 builder) {
        // If a plain file already sits at cacheDir/glide, it is removed first, because mkdirs
        // cannot create the folder over a file.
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
        builder.j(() -> e_2.d(diskFile, diskCacheSize));

        l_2 mSize = new l_2.a_2(context)
                .a();

        int defaultMemoryCacheSize = mSize.d();//获取默认内存缓存大小
        int defaultBitmapPoolSize = mSize.b();//获取默认BitmapPool设置大小

        // The cast truncates toward zero, e.g. a default of 20,971,520 bytes gives 25,165,824, and
        // a default of 7 gives 8, not 8.4.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);//自定义内存缓存大小
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);//自定义BitmapPool大小

        builder.q(new i_2(customMemoryCacheSize));

        builder.e(new k_2(customBitmapPoolSize));

        // 设置全局请求属性
        builder.h(new e.e.a.v.i_2()
                .w0(R.drawable.image_loading_bg)
                .x(R.drawable.image_error_bg));
    }

    @Override
    public void b(@k0 Context context, @k0 e.e.a.c_2 glide, @k0 e.e.a.k_2 registry) {
        // 替换网络图片的加载器，使用项目的网络客户端
        registry.y(g_2.class, InputStream.class, new e.o.a.e.b.g_2.b_2(e.k.d.g_2.f().c()));
    }

    /**
     * 不解析清单中的模块配置
     */
    @Override
    public boolean c() {
        return false;
    }
}
