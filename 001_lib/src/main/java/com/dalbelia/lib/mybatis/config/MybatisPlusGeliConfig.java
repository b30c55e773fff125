/*
 * Spring configuration that scans the mybatis package for components, registers mapper interfaces
 * found under the mapper package, and exposes a CustomSqlInjector bean.
 */
package com.dalbelia.lib.mybatis.config;

import com.dalbelia.lib.mybatis.keygen.CustomSqlInjector;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = "com.dalbelia.lib.mybatis")
@MapperScan("com.dalbelia.lib.mybatis.mapper")
public class MybatisPlusGeliConfig {
	@Bean
	public CustomSqlInjector customSqlInjector() {
		return new CustomSqlInjector();
	}
}
