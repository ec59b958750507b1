package com.tordatro.fingershipowner.http.bean;

/**
 * The latest app version, as the version check returns it.
 */
public class UpdateBean {

    public String version;        //新版本号
    public int is_update;         //1：强制更新
    public String download_url;   //下载地址
    public String version_name;   //新版本名称
    public Integer apk_size;      //apk大小
    public String modify_content; //更新日志
    public String apk_hash;       //apk的哈希值
}
