/*
 * Starts a plain Spring annotation context that scans com.we for beans, publishes the Dubbo
 * services found under the oauth2 package and loads config.properties from the classpath as a
 * Properties bean.
 */
package com.we.base.oauth2;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;

/**
 * 启动：加载配置并通过 Dubbo 发布服务
 */
@Configuration
@ComponentScan("com.we")
@EnableDubbo(scanBasePackages = "com.we.base.oauth2")
public class Oauth2Application {

    /** 登录配置 config.properties */
    @Bean
    public PropertiesFactoryBean configProperties() {
        PropertiesFactoryBean properties = new PropertiesFactoryBean();
        // With default settings a missing config.properties makes context startup fail.
        properties.setLocation(new ClassPathResource("config.properties"));
        return properties;
    }

    public static void main(String[] args) throws InterruptedException {
        new AnnotationConfigApplicationContext(Oauth2Application.class).registerShutdownHook();
        // Joining its own thread never returns, so the process keeps serving; the shutdown hook
        // closes the context when the JVM exits.
        Thread.currentThread().join();
    }
}
