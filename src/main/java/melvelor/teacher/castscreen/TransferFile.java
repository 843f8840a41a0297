package melvelor.teacher.castscreen;

/**
 * Header of a file sent to the PC: name, size, type (0 photo, 1 video) and how many bags of
 * BagSize bytes follow. Field names are the PC program's.
 */
public class TransferFile {
    private String FileName;
    private int FileSize;
    private int FileType;
    private int BagSize;
    private int BagCont;

    public String getFileName() { return FileName; }

    public void setFileName(String fileName) { FileName = fileName; }

    public int getFileSize() { return FileSize; }

    public void setFileSize(int fileSize) { FileSize = fileSize; }

    public int getFileType() { return FileType; }

    public void setFileType(int fileType) { FileType = fileType; }

    public int getBagSize() { return BagSize; }

    public void setBagSize(int bagSize) { BagSize = bagSize; }

    public int getBagCont() { return BagCont; }

    public void setBagCont(int bagCont) { BagCont = bagCont; }
}
