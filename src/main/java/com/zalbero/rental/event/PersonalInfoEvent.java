package com.zalbero.rental.event;

/**
 * Posted when the avatar or the name of the profile has changed.
 */
public class PersonalInfoEvent {
    private final String avatar;
    private final String name;

    public PersonalInfoEvent(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
