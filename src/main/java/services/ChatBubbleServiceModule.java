package services;

import app.evaluation.ChatBubbleApi;
import app.evaluation.ApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ChatBubbleApi binding of ApiFactory.getChatBubbleApi.
 * DaggerAppComponent calls provide() each time it needs one,
 * so every call builds a new service proxy.
 */
public final class ChatBubbleServiceModule implements Factory<ChatBubbleApi> {
  public static ChatBubbleApi provide() {
    return Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.getChatBubbleApi());
  }

  @Override
  public ChatBubbleApi get() {
    return provide();
  }
}
