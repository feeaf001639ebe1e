package model;

public class Person {
  private String name;

  public String getName() {
    return name;
  }
}
