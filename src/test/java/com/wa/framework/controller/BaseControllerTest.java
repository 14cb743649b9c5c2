/*
 * Drives the User controllers through MockMvc built on the full web application context, checking
 * file download, Excel export and error handling. JUnit runs AppContextTest's table cleanup first,
 * then setUp rebuilds mvc before each test. The download tests write real files under the
 * context's real path, which AppContextTest points at target/webapp, and then assert what the
 * controller streams back. The export test posts JSON strings and parses the returned bytes as an
 * xlsx workbook.
 */
package com.wa.framework.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.wa.app.AppContextTest;

public class BaseControllerTest extends AppContextTest {

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@Test
	public void downloadStreamsFileAsAttachment() throws Exception {
		// getRealPath("/") is the web application's folder, so upload/ lies inside it and may be
		// downloaded; mkdirs creates the folder when absent.
		File folder = new File(context.getServletContext().getRealPath("/"), "upload");
		folder.mkdirs();
		// A unique temp name keeps runs from colliding; deleteOnExit removes the file when the JVM
		// ends.
		File file = File.createTempFile("report", ".txt", folder);
		file.deleteOnExit();
		Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
		// filePath is relative to the web folder, for example upload/report123.txt.
		MockHttpServletResponse response = mvc.perform(get("/user/download").param("filePath", "upload/" + file.getName()))
				.andExpect(status().isOk()).andReturn().getResponse();
		assertEquals("hello", response.getContentAsString());
		// "hello" is five UTF-8 bytes, so Content-Length must be 5.
		assertEquals(5, response.getContentLength());
		// The attachment header must carry the file's own name in quotes.
		assertTrue(response.getHeader("Content-disposition").contains("filename=\"" + file.getName() + "\""));

		// a file outside the web application's folder is not given out
		File outside = File.createTempFile("report", ".txt");
		outside.deleteOnExit();
		Files.write(outside.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
		// An absolute path outside the web folder still answers 200; only the empty body shows it
		// was refused.
		response = mvc.perform(get("/user/download").param("filePath", outside.getPath()))
				.andExpect(status().isOk()).andReturn().getResponse();
		assertEquals(0, response.getContentAsByteArray().length);

		// nor is the application's own configuration under WEB-INF
		File config = new File(folder.getParentFile(), "WEB-INF/app.xml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
		response = mvc.perform(get("/user/download").param("filePath", "WEB-INF/app.xml"))
				.andExpect(status().isOk()).andReturn().getResponse();
		assertEquals(0, response.getContentAsByteArray().length);
	}

	@Test
	public void downloadOfMissingFileIsEmpty() throws Exception {
		// A missing file answers 200 with an empty body and no Content-disposition header, so
		// nothing is offered as an attachment.
		MockHttpServletResponse response = mvc.perform(get("/user/download").param("filePath", "/no/such/file.txt"))
				.andExpect(status().isOk()).andReturn().getResponse();
		assertEquals(0, response.getContentAsByteArray().length);
		assertNull(response.getHeader("Content-disposition"));
	}

	@Test
	public void exportAnswersXlsx() throws Exception {
		// The second object lists age before name, so matching cells show that columns follow
		// fieldArr and not the key order; titleArr gives the header row.
		MockHttpServletResponse response = mvc.perform(post("/user/export")
				.param("excelValues", "[{\"name\":\"ann\",\"age\":20},{\"age\":30,\"name\":\"bob\"}]")
				.param("titleArr", "[\"Name\",\"Age\"]").param("fieldArr", "[\"name\",\"age\"]"))
				.andExpect(status().isOk()).andReturn().getResponse();
		// The expected name is only digits followed by .xlsx.
		assertTrue(response.getHeader("Content-disposition").matches("attachment;.*filename=\"\\d+\\.xlsx\""));
		try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			Sheet sheet = workbook.getSheet("sheet01");
			String[][] expected = { { "Name", "Age" }, { "ann", "20" }, { "bob", "30" } };
			// getLastRowNum is zero-based, so 2 means the header plus two data rows; age 20 comes
			// back as the text "20".
			assertEquals(2, sheet.getLastRowNum());
			for (int i = 0; i < expected.length; i++) {
				Row row = sheet.getRow(i);
				assertEquals(expected[i][0], row.getCell(0).getStringCellValue());
				assertEquals(expected[i][1], row.getCell(1).getStringCellValue());
			}
		}
	}

	@Test
	public void failingHandlerAnswersErrorPage() throws Exception {
		// Both controllers' /fail handlers throw, and both must give status 500 with the
		// system/fail view.
		mvc.perform(get("/user/fail")).andExpect(status().isInternalServerError()).andExpect(view().name("system/fail"));
		mvc.perform(get("/jdbcuser/fail")).andExpect(status().isInternalServerError()).andExpect(view().name("system/fail"));
	}
}
