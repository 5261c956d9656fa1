package com.taldera.watch.applock;

/**
 * A hidden file's name and the folder (address) it was hidden from.
 */
public class FileMetaData {

    private String name;
    private String address;

    public FileMetaData(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
