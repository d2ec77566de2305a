/*
 * Starts the Spring Boot application; component scanning and auto-configuration cover this package
 * and its subpackages.
 */
package com.ai.bss.customer;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class CustomerApplication {
    public static void main(String[] args) {
        SpringApplication.run(CustomerApplication.class, args);
    }
}
