package util.request;

import java.util.LinkedHashMap;
import java.util.Map;

/** A file to download: source URL, target folder and file name, and the request headers. */
public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
