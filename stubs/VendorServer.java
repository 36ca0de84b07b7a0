// Stand-in for the vendor's HTTP servers: the video list, the resource version check and the
// button images. Run on this machine as `java stubs/VendorServer.java` from the project's root;
// stubs/hosts points the code's host names at it. It listens on port 80, as the code's addresses
// name no port.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.stream.Stream;

public class VendorServer {
	static final Path DIR = Path.of("stubs");
	static final Path RES = DIR.resolve("res");

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/rules/vlist.php",
				ex -> send(ex, 200, "application/json", Files.readAllBytes(DIR.resolve("vlist.json"))));
		server.createContext("/aves/appsource/checkver.php",
				ex -> send(ex, 200, "application/json", versions().getBytes("UTF-8")));
		server.createContext("/aves/res/", VendorServer::image);
		server.start();
		System.out.println("VendorServer listening on port 80");
	}

	/** The images' base address and, for each image, its file name mapped to the MD5 of its bytes. */
	static String versions() throws IOException {
		StringBuilder sb = new StringBuilder("{\"url\":\"http://www.resources.example/aves/res/\"");
		try (Stream<Path> files = Files.list(RES)) {
			for (Path file : (Iterable<Path>) files.sorted()::iterator) {
				sb.append(",\"").append(file.getFileName()).append("\":\"")
						.append(HexFormat.of().formatHex(md5(Files.readAllBytes(file)))).append('"');
			}
		}
		return sb.append('}').toString();
	}

	static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/aves/res/".length());
		Path file = RES.resolve(name).normalize();
		if (!RES.equals(file.getParent()) || !Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			return;
		}
		send(ex, 200, "image/png", Files.readAllBytes(file));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
