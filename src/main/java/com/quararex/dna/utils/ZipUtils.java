/*
 * Extracts zip archives with java.util.zip. unzipAsset writes the first entry of an app asset to
 * one file, and unzip writes every entry of an archive on disk into a directory. Both wrap the raw
 * input in a CRC32 CheckedInputStream and print the checksum of the archive bytes read. unzip
 * routes each entry path through resolveEntry, which keeps output inside the target directory.
 */
package com.quararex.dna.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩文件相关工具类
 **/
public class ZipUtils {
	/**
	 * 解压assets中的压缩文件，只解压第一个条目（且该条目为文件时）
	 * @param file 被解压的文件
	 * @param tarpath 解压出的目标文件路径
	 */
	public static void unzipAsset(Context context, String file, String tarpath) {
		System.out.println("unzip file start");
		CheckedInputStream filechecksum = null;
		BufferedInputStream bufferinzip = null;
		try{
			// The checksum stream sits under ZipInputStream, so the CRC covers the compressed
			// archive bytes, not the extracted content.
			InputStream in = context.getAssets().open(file);
			filechecksum = new CheckedInputStream(in, new CRC32());

			ZipInputStream zinid = new ZipInputStream(filechecksum);
			bufferinzip = new BufferedInputStream(zinid);
			
			// Only the first entry is read; if it is a directory or the archive has no entries,
			// nothing is written.
			ZipEntry entry = zinid.getNextEntry();
			if(entry != null && !entry.isDirectory()){
				String entryname = entry.getName();
				System.out.println("create unzip file " + entryname);
				BufferedOutputStream bufferout = new BufferedOutputStream(new FileOutputStream(tarpath));
				
				byte[] buf = new byte[1024];
				int len;
				// ZipInputStream returns -1 at the end of the current entry, so this copies just
				// that entry, in 1 KB chunks.
				while((len = bufferinzip.read(buf)) != -1){
					bufferout.write(buf, 0, len);
				}
				bufferout.close();
				bufferinzip.close();
				System.out.println("unzinp end, Checksum: "+ filechecksum.getChecksum().getValue());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(bufferinzip != null){
				try{
					bufferinzip.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 解压文件
	 * @param zipFileString 压缩文件的路径
	 * @param outPathString 解压到的目录
	 * @throws IOException
	 */
	public static void unzip(String zipFileString, String outPathString)
			throws FileNotFoundException,IOException 
	{
	      System.out.println("开始读压缩文件");  
	        FileInputStream in = new FileInputStream(zipFileString);
        	CheckedInputStream check = new CheckedInputStream(in, new CRC32());
        	
            ZipInputStream zipInputStream = new ZipInputStream(check);  
            BufferedInputStream bufferedinputstream = new BufferedInputStream(
					zipInputStream);
			
            // Each file entry is read to -1 before getNextEntry, so the shared buffered stream
            // holds no leftover bytes when the next entry starts.
            while (true) 
            {  
                ZipEntry zipEntry = zipInputStream.getNextEntry();  
                if(zipEntry == null) 
                    break;

				String szName = zipEntry.getName();
				if(zipEntry.isDirectory()) {

                    System.out.println("正在创建解压目录 - " + szName);
                    File dir = resolveEntry(outPathString, szName);
                    if(!dir.exists())
                        dir.mkdirs();
					  
                } else {
                    System.out.println("正在创建解压文件 - " + szName);
                    File filePath = resolveEntry(outPathString, szName);
                    File parentDir = filePath.getParentFile();
                    // Parent directories are created here because an archive may list a file
                    // before its directory entry, or without one.
                    if(parentDir != null && !parentDir.exists())
                        parentDir.mkdirs();
                    BufferedOutputStream bufferedoutpustream = new BufferedOutputStream(
							new FileOutputStream(filePath));

					byte[] b = new byte[1024];
					int len;
					len = bufferedinputstream.read(b);
					while(len != -1) {
						bufferedoutpustream.write(b, 0, len);
						len = bufferedinputstream.read(b);
					}
					bufferedoutpustream.close();
				}
            }
			bufferedinputstream.close();
			System.out.println("Checksum: "+ check.getChecksum().getValue());
		}

	/**
	 * Throws IOException when the entry's canonical path falls outside outPathString. The prefix
	 * ends with a separator, so /data/outer cannot pass for /data/out. With /data/out as the base,
	 * a/b.txt resolves to /data/out/a/b.txt and is returned, while ../x resolves to /data/x and
	 * throws.
	 */
	private static File resolveEntry(String outPathString, String szName) throws IOException {
		String basePath = new File(outPathString + "/").getCanonicalPath();
		File target = new File(outPathString + "/" + szName);
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + szName);
		}
		return target;
	}
	
}
