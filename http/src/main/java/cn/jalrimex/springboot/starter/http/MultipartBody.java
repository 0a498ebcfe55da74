/*
 * Holds the parts of a multipart body in the order they were added, built through Builder.
 */
package cn.jalrimex.springboot.starter.http;

import cn.jalrimex.springboot.starter.http.content.HttpBodyContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 多部分消息体，按加入顺序保存各部分内容
 */
public class MultipartBody {

    private final List<HttpBodyContent<?>> parts;

    private MultipartBody(List<HttpBodyContent<?>> parts) {
        this.parts = parts;
    }

    public List<HttpBodyContent<?>> parts() {
        return parts;
    }

    public static class Builder {

        private final List<HttpBodyContent<?>> parts = new ArrayList<>();

        public Builder addPart(HttpBodyContent<?> part) {
            parts.add(part);
            return this;
        }

        public MultipartBody build() {
            // List.copyOf takes an unmodifiable snapshot, so later addPart calls leave built
            // bodies unchanged, and a null part fails here.
            return new MultipartBody(List.copyOf(parts));
        }
    }
}
