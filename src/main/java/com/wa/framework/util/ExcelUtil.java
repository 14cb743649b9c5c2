/*
 * Builds a one-sheet workbook from string rows and writes it to the caller's stream. The titles
 * fill row 0, each inner list fills the next row from column 0, and every value is written as
 * text, so rows may differ in length.
 */
package com.wa.framework.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Excel导出工具类
 */
public class ExcelUtil {

	/**
	 * 生成只有一个sheet的excel并写入输出流
	 * 
	 * @param sheetName sheet名称
	 * @param titles 列标题
	 * @param values 每行的值,按列顺序
	 * @param xlsx true:xlsx(流式写入) false:xls
	 * @param out 输出流
	 * @throws IOException
	 */
	public static void makeStreamExcel(String sheetName, String[] titles, List<List<String>> values,
			boolean xlsx, OutputStream out) throws IOException {
		// SXSSF streams xlsx rows through temporary files; HSSF builds the whole xls in memory.
		Workbook workbook = xlsx ? new SXSSFWorkbook() : new HSSFWorkbook();
		try {
			Sheet sheet = workbook.createSheet(sheetName);
			Row titleRow = sheet.createRow(0);
			for (int i = 0; i < titles.length; i++) {
				titleRow.createCell(i).setCellValue(titles[i]);
			}
			for (int i = 0; i < values.size(); i++) {
				Row row = sheet.createRow(i + 1);
				List<String> rowValues = values.get(i);
				for (int j = 0; j < rowValues.size(); j++) {
					row.createCell(j).setCellValue(rowValues.get(j));
				}
			}
			workbook.write(out);
			// out is flushed but never closed here, so the caller keeps it.
			out.flush();
		} finally {
			// Runs even when writing fails, so the streaming temp files are removed and the
			// workbook is closed.
			if (workbook instanceof SXSSFWorkbook) {
				//删除流式写入的临时文件
				((SXSSFWorkbook) workbook).dispose();
			}
			workbook.close();
		}
	}

}
