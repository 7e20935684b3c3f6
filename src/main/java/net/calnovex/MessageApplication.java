/*
 * Starts the Spring Boot message module, registers MyBatis mappers from net.calnovex.message.dao
 * and turns on a STOMP broker. Clients connect at /websocket, and the in-memory simple broker
 * relays anything sent to destinations under /topic, which is where the refresh pushes to
 * /topic/message/{receiver} go.
 */
package net.calnovex;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

/**
 * 消息模块启动类，消息刷新经STOMP推送到/topic/message/{接收人}
 */
@SpringBootApplication
@MapperScan("net.calnovex.message.dao")
@EnableWebSocketMessageBroker
public class MessageApplication implements WebSocketMessageBrokerConfigurer {

    public static void main(String[] args) {
        SpringApplication.run(MessageApplication.class, args);
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        registry.enableSimpleBroker("/topic");
    }

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        // No SockJS fallback is registered here, so clients need a native WebSocket connection to
        // /websocket.
        registry.addEndpoint("/websocket");
    }
}
