/*
 * Runs a local HTTP server on a free loopback port with three paths: a whole body, a body cut at
 * half its declared length, and a 404. HttpUtils.download must return true with a byte-exact file
 * for the first, and false without leaving any file for the others. The test never creates the
 * target's parent directories, so download makes them itself.
 */
package com.Sybero.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HttpUtils.download is true only with the whole body in the file (SyncImageLoader re-reads it)
 * and leaves no part of a failed one. The screen tests reach get and post.
 */
public class HttpUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private String base;
	private final byte[] body = new byte[100000];

	@Before
	public void start() throws Exception {
		// The pattern i*31 cycles through all byte values, so a shifted or partial copy does not
		// compare equal.
		for (int i = 0; i < body.length; i++)
			body[i] = (byte) (i * 31);
		// Port 0 lets the system choose a free port, which is read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				String path = ex.getRequestURI().getPath();
				// For /missing, a length of -1 makes HttpServer send the 404 with no body, and
				// nothing is written.
				int length = path.equals("/missing") ? -1 : body.length;
				ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, length);
				OutputStream os = ex.getResponseBody();
				// /cut declares the whole body but breaks off half way
				os.write(body, 0, path.equals("/cut") ? body.length / 2 : length < 0 ? 0 : body.length);
				os.flush();
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void downloadWritesTheWholeBodyOrNothing() throws Exception {
		File target = new File(tmp.getRoot(), "logoCache/sub/file");
		assertTrue(HttpUtils.download(base + "/file", target.getPath()));
		assertArrayEquals(body, Files.readAllBytes(target.toPath()));

		File cut = new File(tmp.getRoot(), "cut/file");
		assertFalse(HttpUtils.download(base + "/cut", cut.getPath()));
		assertFalse(cut.exists());
		// The cut directory must be empty, so no temporary or partial file is left beside the
		// target.
		assertEquals(0, cut.getParentFile().list().length);

		File missing = new File(tmp.getRoot(), "missing/file");
		assertFalse(HttpUtils.download(base + "/missing", missing.getPath()));
		assertFalse(missing.exists());
	}
}
