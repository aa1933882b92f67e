package edu.brown.cs.cdluo.stars;

import com.google.common.collect.ImmutableMap;

import freemarker.template.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.StringTokenizer;

import joptsimple.OptionParser;
import joptsimple.OptionSet;
import joptsimple.OptionSpec;

import spark.ExceptionHandler;
import spark.ModelAndView;
import spark.QueryParamsMap;
import spark.Request;
import spark.Response;
import spark.Spark;
import spark.TemplateViewRoute;
import spark.template.freemarker.FreeMarkerEngine;

/**
 * Main class that reads in arguments from the command line.
 *
 */
public final class Main {

  private String[] args;
  private File db;
  private KDTree tree;
  private ArrayList<Star> stars;
  public static final int HEADER_SIZE = 5;
  public static final int ID_CORD = 0;
  public static final int NAME_CORD = 1;
  public static final int X_CORD = 2;
  public static final int Y_CORD = 3;
  public static final int Z_CORD = 4;
  public static final int ARG_CORD = 5;
  public static final int ARG_NAME = 3;
  public static final int ARG_CORD_WEB = 3;
  public static final int ARG_NAME_WEB = 1;
  public static final int EXCEPTION_PRINTER_THING = 500;

  /**
   * Main class that creates and runs the code.
   *
   * @param args
   *          Command line arguments
   * @throws IOException
   *           warns about IO exceptions.
   */
  public static void main(String[] args) throws IOException {
    new Main(args).run();
  }

  private Main(String[] args) {
    this.args = args;
  }

  private void run() throws IOException {
    OptionParser parser = new OptionParser();
    parser.accepts("gui");
    OptionSpec<File> fileSpec = (OptionSpec<File>) parser.nonOptions()
        .ofType(File.class);
    OptionSet options = parser.parse(args);

    db = options.valueOf(fileSpec);
    if (db == null) {
      System.out.println("ERROR: Please specify a star file");
      System.exit(1);
    }

    stars = new ArrayList<Star>();

    // Read in the passed in file based on comma or newline delimiters
    Scanner scanner = new Scanner(db);
    scanner.useDelimiter(",|\\r?\\n");

    // Checks the header to make sure input file is correct format.
    for (int x = 0; x < HEADER_SIZE; x++) {
      String header = scanner.next();
      if (x == ID_CORD && !header.equals("StarID")) {
        System.out.println("ERROR: CSV Header has \"" + header + '"'
            + " instead of: \"StarID\"");
        System.exit(1);
      }
      if (x == NAME_CORD && !header.equals("ProperName")) {
        System.out.println("ERROR: CSV Header has \"" + header + '"'
            + " instead of: \"ProperName\"");
        System.exit(1);
      }
      if (x == X_CORD && !header.equals("X")) {
        System.out.println("ERROR: CSV Header has \"" + header + '"'
            + " instead of: \"X\"");
        System.exit(1);
      }
      if (x == Y_CORD && !header.equals("Y")) {
        System.out.println("ERROR: CSV Header has \"" + header + '"'
            + " instead of: \"Y\"");
        System.exit(1);
      }
      if (x == Z_CORD && !header.equals("Z")) {
        System.out.println("ERROR: CSV Header has \"" + header + '"'
            + " instead of: \"Z\"");
        System.exit(1);
      }
    }

    // While there are more tokens, store them in an array
    while (scanner.hasNext()) {
      String[] starArgs = new String[Main.HEADER_SIZE];
      for (int i = 0; i < HEADER_SIZE; i++) {
        starArgs[i] = scanner.next();
      }
      // Checks the rows to make sure each entry is correct format.
      if (!starArgsCheck(starArgs)) {
        System.out.println("There are formatting errors. "
            + "Please fix them and resubmit.");
        System.exit(1);
      }
      double x = Double.parseDouble(starArgs[X_CORD]);
      double y = Double.parseDouble(starArgs[Y_CORD]);
      double z = Double.parseDouble(starArgs[Z_CORD]);
      Star star = new Star(starArgs[ID_CORD], starArgs[NAME_CORD], x, y, z);
      stars.add(star);
    }
    scanner.close();
    tree = new KDTree(stars.toArray(new Star[stars.size()]));

    // check for flag in arg to see if it should use gui. If so, skip.
    if (!options.has("gui")) {
      // main operation REPL.
      BufferedReader buff = new BufferedReader(
          new InputStreamReader(System.in));
      while (true) {
        String args2 = null;
        args2 = buff.readLine();
        if (args2 == null || args2.length() == 0) {
          break;
        }
        String args2NameChecked = prepInput(args2);
        StringTokenizer st = new StringTokenizer(args2NameChecked, " ");
        int inputSize = st.countTokens();

        if (!(inputSize == Main.ARG_CORD || inputSize == Main.ARG_NAME)) {
          System.out.println("ERROR: Incorrect # of args.");
          continue;
        }
        String command = st.nextToken();

        try {
        if (command.equals("neighbors")) {
          int k = Integer.parseInt(st.nextToken());

          if (k == 0) {
            System.out.println(args2);
            continue;
          } else if (inputSize == Main.ARG_CORD) {
            double x = Double.parseDouble(st.nextToken());
            double y = Double.parseDouble(st.nextToken());
            double z = Double.parseDouble(st.nextToken());
            System.out.println(args2);
            if (!neighbors(k, x, y, z).equals("")) {
              System.out.println(neighbors(k, x, y, z));
            }
          } else if (inputSize == Main.ARG_NAME) {
            String name = st.nextToken();
            String revertName = name.replaceAll("/////", " ");
            System.out.println(args2);
            if (!neighborsName(k, revertName).equals("")) {
              System.out.println(neighborsName(k, revertName));
            }
          } else {
            System.out.println("Incorrect # of args for neighbors.");
            continue;
          }
        } else if (command.equals("radius")) {
          double r = Double.parseDouble(st.nextToken());
          if (inputSize == Main.ARG_CORD) {
            double x = Double.parseDouble(st.nextToken());
            double y = Double.parseDouble(st.nextToken());
            double z = Double.parseDouble(st.nextToken());
            System.out.println(args2);
            if (!radius(r, x, y, z).equals("")) {
              System.out.println(radius(r, x, y, z));
            }

          } else if (inputSize == Main.ARG_NAME) {
            String name = st.nextToken();
            String revertName = name.replaceAll("/////", " ");
            System.out.println(args2);
            if (!radiusName(r, revertName).equals("")) {
              System.out.println(radiusName(r, revertName));
            }

          } else {
            System.out.println("Incorrect # of args for radius.");
            continue;
          }
        } else {
          System.out.println(args2);
          System.out.println(
              "ERROR: Please use command 'neighbors' or 'radius'");
        }
        } catch (NumberFormatException e) {
          System.out.println("ERROR: Invalid number in command.");
        }
      }
    } else {
      runSparkServer();
    }
  }

  /**
   * Verifies that a star passed into the command is formatted properly. If not,
   * will print out reason it is not and return false.
   *
   * @param starArgs
   *          the array of strings that correspond to the star args.
   * @return true if well formatted properly, otherwise false (will issue a
   *         warning).
   */
  public boolean starArgsCheck(String[] starArgs) {
    boolean goodToGo = true;
    // first arg is numerical
    try {
      Double.parseDouble(starArgs[ID_CORD]);
    } catch (Exception e) {
      System.out.println("ERROR: " + starArgs[ID_CORD] + " is not a numerical ID.");
      goodToGo = false;
    }
    // check if the cords are valid
    try {
      Double.parseDouble(starArgs[X_CORD]);
    } catch (Exception e) {
      System.out.println("ERROR: " + starArgs[X_CORD] + " is not a double.");
      goodToGo = false;
    }
    try {
      Double.parseDouble(starArgs[Y_CORD]);
    } catch (Exception e) {
      System.out.println("ERROR: " + starArgs[Y_CORD] + " is not a double.");
      goodToGo = false;
    }
    try {
      Double.parseDouble(starArgs[Z_CORD]);
    } catch (Exception e) {
      System.out.println("ERROR: " + starArgs[Z_CORD] + " is not a double.");
      goodToGo = false;
    }
    return goodToGo;
  }

  /**
   * Returns k nearest neighbors of the specified coordinates.
   *
   * @param k
   *          the number of neighbors returned
   * @param x
   *          the x-cord
   * @param y
   *          the y-cord
   * @param z
   *          the z-cord
   * @return the string collection of neighbors to print
   */
  public synchronized String neighbors(int k, double x, double y, double z) {
    String printedResult = "";
    double[] input = { x, y, z };
    Dimen point = new Dimen(input);
    tree.prepknn(k, point, false);
    DistQueue result = tree.knn(tree.getRoot(), 0);
    printedResult = result.toString();
    return printedResult;
  }

  /**
   * returns k nearest neighbors of the star with the given name.
   *
   * @param k
   *          the number of neighbors returned
   * @param name
   *          the name of the star, in quotes
   * @return the string collection of neighbors to print
   */
  public synchronized String neighborsName(int k, String name) {
    String printedResult = "";
    Dimen point = null;
    for (Star s : stars) {
      String formattedName = '"' + s.getName() + '"';
      if (formattedName.equals(name)) {
        point = s.getDimen();
      }
    }
    tree.prepknn(k, point, true);
    DistQueue result = tree.knn(tree.getRoot(), 0);
    printedResult = result.toString2();
    return printedResult;
  }

  /**
   * Returns the subset of stars in radius r around the specified coordinates.
   *
   * @param r
   *          the radius
   * @param x
   *          the x-cord
   * @param y
   *          the y-cord
   * @param z
   *          the z-cord
   * @return the string collection of neighbors in the given radius
   */
  public synchronized String radius(double r, double x, double y, double z) {
    String printedResult = "";
    double[] input = { x, y, z };
    Dimen point = new Dimen(input);
    tree.prepRadius(r, point);
    ArrayList<DQEntry> result = tree
        .sortRadius(tree.radius(tree.getRoot(), 0));
    for (int i = 0; i < result.size(); i++) {
      printedResult = printedResult + result.get(i).toString();
      if (i + 1 != result.size()) {
        printedResult = printedResult + "\n";
      }
    }
    return printedResult;
  }

  /**
   * Returns the subset of stars in radius r around the star with the given
   * name, leaving out the first sorted entry.
   *
   * @param r
   *          the radius
   * @param name
   *          the name of the star, in quotes
   * @return the string collection of neighbors in the given radius
   */
  public synchronized String radiusName(double r, String name) {
    String printedResult = "";
    Dimen point = null;
    for (Star s : stars) {
      String formattedName = '"' + s.getName() + '"';
      if (formattedName.equals(name)) {
        point = s.getDimen();
      }
    }
    tree.prepRadius(r, point);
    ArrayList<DQEntry> result = tree
        .sortRadius(tree.radius(tree.getRoot(), 0));
    for (int i = 1; i < result.size(); i++) {
      printedResult = printedResult + result.get(i).toString();
      if (i + 1 != result.size()) {
        printedResult = printedResult + "\n";
      }
    }
    return printedResult;
  }

  /**
   * Replaces the spaces inside the first quoted name of a command so that it
   * stays one token. Only the first pair of quotes is handled.
   *
   * @param arg
   *          the commandline arg that might have name included.
   * @return The corrected string that replaces " " with a string to make
   *         tokenization work.
   */
  public String prepInput(String arg) {
    int firstQuote = arg.indexOf('"');
    if (firstQuote != -1) {
      int secondQuote = arg.indexOf('"', firstQuote + 1);
      if (secondQuote != -1) {
        String left = arg.substring(0, firstQuote);
        String offender = arg.substring(firstQuote, secondQuote + 1);
        String right = arg.substring(secondQuote + 1, arg.length());
        String formattedOffender = offender.replaceAll(" ", "/////");
        return left + formattedOffender + right;
      }
    }
    return arg;
  }

  /**
   * Creates the FreeMarker engine that loads the page templates.
   */
  private static FreeMarkerEngine createEngine() {
    Configuration config = new Configuration();
    File templates = new File("src/main/resources/spark/template/freemarker");
    try {
      config.setDirectoryForTemplateLoading(templates);
    } catch (IOException ioe) {
      System.out.printf("ERROR: Unable use %s for template loading.\n",
          templates);
      System.exit(1);
    }
    return new FreeMarkerEngine(config);
  }

  /**
   * Registers the static files, the exception handler and the routes of the
   * web server.
   */
  private void runSparkServer() {
    Spark.externalStaticFileLocation("src/main/resources/static");
    Spark.exception(Exception.class, new ExceptionPrinter());
    FreeMarkerEngine freeMarker = createEngine();
    Spark.get("/stars", new FrontHandler(), freeMarker);
    Spark.post("/radius", new RadHandler(), freeMarker);
    Spark.post("/neighbors", new NNHandler(), freeMarker);
  }

  /**
   * Boilerplate front handler.
   *
   */
  private class FrontHandler implements TemplateViewRoute {
    @Override
    public ModelAndView handle(Request req, Response res) {
      ImmutableMap<String, Object> map = ImmutableMap.of("title",
          "Stars: Query the database", "db", db, "result",
          "Stars will be displayed here!");
      return new ModelAndView(map, "query.ftl");
    }
  }

  /**
   * NNHandler class which will handle the web specific nearest neighbor
   * operations.
   *
   */
  private class NNHandler implements TemplateViewRoute {
    @Override
    public ModelAndView handle(Request req, Response res) {

      QueryParamsMap qm = req.queryMap();
      String coord = prepInput(qm.value("NNCord"));
      String printResult = "";
      StringTokenizer st = new StringTokenizer(coord, ",");
      int inputSize = st.countTokens();

      int k = Integer.parseInt(qm.value("Number"));
      if (k == 0) {
        printResult = "0 Neighbors specified.";
        ImmutableMap<String, Object> map = ImmutableMap.of("title",
            "Stars: Query the database", "db", db, "result", printResult);
        return new ModelAndView(map, "query.ftl");
      }
      if (inputSize == Main.ARG_CORD_WEB) {
        double x = Double.parseDouble(st.nextToken());
        double y = Double.parseDouble(st.nextToken());
        double z = Double.parseDouble(st.nextToken());
        printResult = neighbors(k, x, y, z);
      } else if (inputSize == Main.ARG_NAME_WEB) {
        String name = st.nextToken();
        String revertName = name.replaceAll("/////", " ");
        printResult = neighborsName(k, revertName);
      } else {
        printResult = "Incorrect # of args for neighbors!";
      }
      ImmutableMap<String, Object> map = ImmutableMap.of("title",
          "Stars: Query the database", "db", db, "result", printResult);
      return new ModelAndView(map, "query.ftl");
    }

  }

  /**
   * RadHandler class which will handle the web specific radius operations.
   *
   */
  private class RadHandler implements TemplateViewRoute {
    @Override
    public ModelAndView handle(Request req, Response res) {

      QueryParamsMap qm = req.queryMap();
      String coord = prepInput(qm.value("RadCord"));
      StringTokenizer st = new StringTokenizer(coord, ",");
      int inputSize = st.countTokens();
      double radius = Double.parseDouble(qm.value("Rad"));
      String printResult;

      if (inputSize == Main.ARG_CORD_WEB) {
        double x = Double.parseDouble(st.nextToken());
        double y = Double.parseDouble(st.nextToken());
        double z = Double.parseDouble(st.nextToken());
        printResult = radius(radius, x, y, z);
      } else if (inputSize == Main.ARG_NAME_WEB) {
        String name = st.nextToken();
        String revertName = name.replaceAll("/////", " ");
        printResult = radiusName(radius, revertName);
      } else {
        printResult = "Incorrect # of Args for Radius!";
      }
      ImmutableMap<String, Object> map = ImmutableMap.of("title",
          "Stars: Query the database", "db", db, "result", printResult);
      return new ModelAndView(map, "query.ftl");
    }
  }

  /**
   * ExceptionPrinter class for the boilerplate error operations.
   *
   */
  private static class ExceptionPrinter implements ExceptionHandler {
    @Override
    public void handle(Exception e, Request req, Response res) {
      res.status(EXCEPTION_PRINTER_THING);
      StringWriter stacktrace = new StringWriter();
      try (PrintWriter pw = new PrintWriter(stacktrace)) {
        pw.println("<pre>");
        e.printStackTrace(pw);
        pw.println("</pre>");
      }
      res.body(stacktrace.toString());
    }
  }

}
