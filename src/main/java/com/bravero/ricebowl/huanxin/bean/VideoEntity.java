/*
 * Plain data holder for one video, with a numeric ID, file path, title, size and duration, all as
 * public mutable fields.
 */
package com.bravero.ricebowl.huanxin.bean;

/**
 * 视频对象
 *
 */
public class VideoEntity {
	
    public int ID;
	
	public String filePath;
	
	public String title;
	
	public int size;
	
	public int duration;
}
