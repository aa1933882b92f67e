<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<title>${title}</title>
</head>
<body>
<h1>${title}</h1>
<p>Star file: ${db}</p>
<form method="POST" action="/neighbors">
  Neighbors: <input type="text" name="Number">
  of <input type="text" name="NNCord" placeholder="x,y,z or &quot;Name&quot;">
  <input type="submit" value="Search">
</form>
<form method="POST" action="/radius">
  Radius: <input type="text" name="Rad">
  around <input type="text" name="RadCord" placeholder="x,y,z or &quot;Name&quot;">
  <input type="submit" value="Search">
</form>
<pre>${result}</pre>
</body>
</html>
