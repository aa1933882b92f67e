package edu.brown.cs.student.main.processes;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Class which searches baseDir recursively for files satisfying extension and
 * returns found files in result set. passes all files that end with the given
 * extension ex :.test
 */
public class RecursiveSearch implements GenericProcess<Set<String>> {
  private Set<String> fileList;
  private String baseDir;
  private String extension;
  public RecursiveSearch(String baseDir, String extension){
    this.baseDir = baseDir;
    this.extension = extension;
    this.fileList = new HashSet<>();
  }
  private void find (String directory){
    File curDir = new File(directory);
    File[] files = curDir.listFiles();
    if(files != null) {
      for (File file : files){
        if(file.isDirectory()){
          find(file.getPath());
        } else if (file.getName().endsWith(this.extension)){
          fileList.add(file.getPath());
        }
      }
    }
  }
  @Override
  public Set<String> getResult() {
    return Set.copyOf(fileList);
  }

  public void setBaseDir(String baseDir) { this.baseDir = baseDir; }

  public void setExtension(String extension) {
    this.extension = extension;
  }

  @Override
  public void execute(){
    fileList = new HashSet<>();
    find(this.baseDir);
  }
}
