package com.ss.ttm.player;

/** Stand-in for the native player's data-source callback (the player SDK is not served): a type the engine passes on. */
public interface IMediaDataSource {
}
