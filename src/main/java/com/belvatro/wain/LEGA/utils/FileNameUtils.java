/*
 * Inserts "_index" before a file path's extension.
 */
package com.belvatro.wain.LEGA.utils;

public class FileNameUtils {
	public static String addIndexSuffix(String filePath,int index){
		if(filePath!=null && !filePath.equals("")){
			String ret = null;
			try{
				// "a/b.jpg" with 2 gives "a/b_2.jpg". With no dot, substring throws and the path
				// is returned unchanged; null or empty input returns null.
				int index2 = filePath.lastIndexOf(".");
				StringBuilder sb = new StringBuilder();
				sb.append(filePath.substring(0,index2)).append("_").append(index).append(filePath.substring(index2));
				ret = sb.toString();
			} catch(Exception e){
				e.printStackTrace();
			}
			return ret != null ? ret : filePath;
		}
		return null;
	}
}
