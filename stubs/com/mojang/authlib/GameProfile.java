// Stand-in for authlib's GameProfile: the sender of a chat message.
package com.mojang.authlib;

public record GameProfile(String name) {
}
