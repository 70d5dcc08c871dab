/*
 * Models a device id that equals another device id only when both are the same concrete class and
 * their ids match ignoring case. Each subclass's normalize() gives the form that hashCode hashes.
 */
package com.baidu.vod.blink.device;

public abstract class AbstractDeviceId {
    protected final String mDeviceId;

    public AbstractDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Must return the canonical text of mDeviceId, which hashCode and subclasses such as toString
     * rely on.
     */
    abstract String normalize();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so two different subclasses never compare equal
        // even with identical ids.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AbstractDeviceId other = (AbstractDeviceId) obj;
        if (mDeviceId == null) {
            if (other.mDeviceId != null) {
                return false;
            }
        } else {
            if (!mDeviceId.equalsIgnoreCase(other.mDeviceId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return normalize().hashCode();
    }
}
