/*
 * Abstract Spring MVC base that gives subclasses an injected BaseService and three shared
 * handlers. Any exception thrown from a handler in the controller is logged and answered with
 * status 500 and the "system/fail" view. The download endpoint streams a file from under the web
 * application root, refusing paths outside it and the WEB-INF and META-INF folders. The export
 * endpoint turns posted JSON titles, field names and rows into an .xlsx attachment written by
 * ExcelUtil straight to the response stream.
 */
package com.wa.framework.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.wa.framework.service.BaseService;
import com.wa.framework.util.ExcelUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;

public abstract class BaseController<T, PK> {

	/**
	 * Injected by the bean name "baseService".
	 */
	@Autowired
	@Qualifier("baseService")
	protected BaseService baseService;
	
    private static final Log logger = LogFactory.getLog(BaseController.class);
	
	/**
	 * Catches any Exception from this controller's handler methods, including export, whose
	 * exceptions propagate.
	 */
	@ExceptionHandler(Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	public ModelAndView handleException(Exception ex,HttpServletRequest request){
		ModelAndView view = new ModelAndView();
		logger.error(ex.getMessage(), ex);
		view.setViewName("system/fail");
		return view;
	}
	/**
	 * @Discription:<br>
	 *  								文件下载<br>
	 *  							
	 * @param filePath 文件在web应用目录下（WEB-INF、META-INF除外）的路径
	 * @param req
	 * @param resp
	 */
	@RequestMapping(value="/download")
	public void download(@RequestParam("filePath") String filePath,HttpServletRequest req,HttpServletResponse resp){
		BufferedInputStream bis = null;  
		BufferedOutputStream bos = null; 
		try {
			// getRealPath can return null when the container cannot map the root to a folder; dir
			// then stays null and the request takes the rejection branch.
			String root = req.getServletContext().getRealPath("/");
			File file = new File(root, filePath);
			// Canonical paths resolve ".." and links, so a filePath such as "../x" lands outside
			// dir and fails startsWith; the trailing separator stops a root "/srv/app" from
			// matching "/srv/app2".
			String dir = root == null ? null : new File(root).getCanonicalPath() + File.separator;
			String path = file.getCanonicalPath();
			//只下载web应用目录下的文件，不对外的WEB-INF、META-INF除外
			if(dir != null && path.startsWith(dir) && !path.regionMatches(true, dir.length(), "WEB-INF", 0, 7)
					&& !path.regionMatches(true, dir.length(), "META-INF", 0, 8) && file.exists()){
				byte[] buff = new byte[1024];
				
				// The download name is the text after the last "/" of the raw parameter; with no
				// slash, the whole parameter is used.
				String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
				//根据文件路径，获取该文件的大小
				long fileLength = file.length();

				//设置类型
				resp.setContentType("application/x-msdownload; charset=UTF-8");
				//中文文件名需要用URLEncoder.encode编码下
				//设置文件头
	            resp.setHeader("Content-disposition", new StringBuilder().append("attachment;") //文件下载形式为下载
	            		.append("filename*=").append("utf-8''")  //编码格式
	            		.append(URLEncoder.encode(fileName, "UTF-8")) //文件名编码
	            		.append(";filename=\"")
	            		.append(URLEncoder.encode(fileName, "UTF-8"))
	            		.append("\"")
	            		.toString()); 
	            //设置文件大小
				resp.setHeader("Content-Length", String.valueOf(fileLength));
				//读取要下载的文件内容
				bis = new BufferedInputStream(new FileInputStream(file));  
				//通过response对象，获取OutputStream流
				bos = new BufferedOutputStream(resp.getOutputStream());  
				int len;
				// Copies 1 KB at a time until read returns -1; Content-Length was already set from
				// file.length().
				while((len = bis.read(buff, 0, buff.length))!=-1){
					//将读取到的流，通过response对象输出到客户端浏览器
					bos.write(buff, 0, len);  
				}
			}else{
				// A refused or missing file only prints to standard output; no error status is set
				// and the body stays empty.
				System.out.println("文件不存在");
			}
		} catch (UnsupportedEncodingException e) {
			// Each I/O error is logged and swallowed, so the client gets whatever was written
			// before the failure.
			logger.error(e.getMessage(), e);
		}catch (FileNotFoundException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}finally{
			if(bis!=null){
				try {
					bis.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
			if(bos!=null){
				try {
					// Closing the buffered output stream flushes its last partial buffer; without
					// it the final bytes of the file would be lost.
					bos.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * 导出excel
	 * 参数说明：<br>
	 * excelValues:value数组字符串（以字段作为key的jsonArray字符串）<br>
	 * titleArr:列标题（json数组字符串）<br>
	 * fieldArr:列字段（json数组字符串）<br>
	 */
	@RequestMapping(value = "/export",method = RequestMethod.POST)
	public void export(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// titleArr and fieldArr are parallel JSON arrays: entry i of titleArr heads the column
		// whose values come from key fieldArr[i].
		String excelValues = request.getParameter("excelValues");
		String titles = request.getParameter("titleArr");
		String fields = request.getParameter("fieldArr");
		JSONArray jsonTitles = JSON.parseArray(titles);
		JSONArray jsonFields = JSON.parseArray(fields);
		List<String> titleList = new ArrayList<>();
		List<String> fieldList = new ArrayList<>();
		// The loop length comes from the titles, so fieldArr must have at least as many entries as
		// titleArr or getString fails.
		for (int i = 0; i < jsonTitles.size(); i++) {
			titleList.add(jsonTitles.getString(i));
			fieldList.add(jsonFields.getString(i));
		}
		String[] titleArr = titleList.toArray(new String[titleList.size()]);
		JSONArray jsonArrValues = JSON.parseArray(excelValues);

		List<List<String>> values = new ArrayList<>();
		for (int i = 0; i < jsonArrValues.size(); i++) {
			List<String> valueList = new ArrayList<>();
			for (String key : fieldList) {
				// Cells follow fieldArr order, and a missing key becomes the text "null": with
				// fields ["name","age"] and row {"name":"A"} the row is ["A","null"].
				valueList.add(String.valueOf(jsonArrValues.getJSONObject(i).get(key)));
			}
			values.add(valueList);
		}
		// The file name is the current time in milliseconds followed by ".xlsx".
		String excelName = new StringBuilder(String.valueOf(new Date().getTime())).append(".xlsx").toString();
		// Must come before the headers are set, since reset clears any headers and buffered body
		// written so far.
		response.reset(); // 清除response中的缓存
		//设置文件头
        response.setHeader("Content-disposition", new StringBuilder().append("attachment;") //文件下载形式为下载
        		.append("filename*=").append("utf-8''")  //编码格式
        		.append(URLEncoder.encode(excelName, "UTF-8")) //文件名编码
        		.append(";filename=\"")
        		.append(URLEncoder.encode(excelName, "UTF-8"))
        		.append("\"")
        		.toString()); 
		response.setContentType("application/vnd.ms-excel; charset=UTF-8");
		// Writes the workbook, with sheet name "sheet01", the titles, the rows and a true flag,
		// straight to the response stream; any exception propagates to handleException.
		ExcelUtil.makeStreamExcel("sheet01", titleArr, values, true, response.getOutputStream());
	}
}
