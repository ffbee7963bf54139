/*
 * Stand-in for the CSDN blog site, for the tests and the README's start: a small HTTP server on
 * 127.0.0.1 that serves /{channel}/{category}.html?page=N, PAGE_SIZE posts a page, from posts.txt
 * beside this file, in the markup the app's parser reads. Past the last post a page has no posts.
 */
package com.zalrimex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrimex.csdnblog.parser.CsdnBlogHtmlParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the live site, this one answers on a free local port with posts read once from posts.txt,
 * and start() sets the parser's base URL property to that port. A request with no page parameter
 * gets page 1, page 2 holds the matching posts numbered 3 to 5, and any path not of the form
 * /word/word.html gets a 404 with no body.
 */
public class CsdnBlogSite {

    public static final int PAGE_SIZE = 3;
    private static final Pattern PATH = Pattern.compile("/(\\w+)/(\\w+)\\.html");
    private static final Pattern PAGE = Pattern.compile("(?:^|&)page=(\\d+)");

    private final List<String[]> mPosts = new ArrayList<String[]>();
    private final HttpServer mServer;

    /**
     * Starts the site on a free port and points the app's parser at it.
     */
    public static CsdnBlogSite start() throws IOException {
        CsdnBlogSite site = new CsdnBlogSite();
        System.setProperty(CsdnBlogHtmlParser.BASE_URL_PROPERTY, site.getBaseUrl());
        return site;
    }

    private CsdnBlogSite() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                CsdnBlogSite.class.getResourceAsStream("posts.txt"), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null;) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                mPosts.add(line.split("\t"));
            }
        }
        reader.close();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        String query = exchange.getRequestURI().getQuery();
        Matcher page = PAGE.matcher(query == null ? "" : query);
        if (!path.matches()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int first = ((page.find() ? Integer.parseInt(page.group(1)) : 1) - 1) * PAGE_SIZE;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>\n");
        int index = 0;
        for (String[] post : mPosts) {
            if (post[0].equals(path.group(1)) && post[1].equals(path.group(2))) {
                if (index >= first && index < first + PAGE_SIZE) {
                    html.append("<div class=\"blog_list\">\n<h3><span class=\"ico ico_type_").append(post[2])
                            .append("\"></span><a href=\"/").append(post[0]).append("/article/").append(index)
                            .append("\">").append(post[3]).append("</a></h3>\n<p class=\"blog_desc\">").append(post[5])
                            .append("</p>\n<div class=\"about_info\">").append(post[4]).append("</div>\n</div>\n");
                }
                index++;
            }
        }
        byte[] body = html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
