/*
 * Starts the example application, and the example.auth property decides which config supplies the
 * AuthUser bean.
 */
package cn.jalrimex.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用：--example.auth=session或token选择认证用户，不设时使用starter默认的SimpleAuthUser
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

}
