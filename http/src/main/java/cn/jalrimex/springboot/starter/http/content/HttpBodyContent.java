/*
 * Holds an optional name for a body part and leaves producing its typed value to subclasses.
 */
package cn.jalrimex.springboot.starter.http.content;

/**
 * Http消息体内容的抽象
 */
public abstract class HttpBodyContent<T> {

    private String name;

    /**
     * Leaves name null, so toString then shows name='null'.
     */
    public HttpBodyContent() {
    }

    public HttpBodyContent(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public abstract T content();

    @Override
    public String toString() {
        return "HttpBodyContent{" +
                "name='" + name + '\'' +
                '}';
    }
}
