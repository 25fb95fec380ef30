-- The salary calculator; view is "calculation" or "table".
local screen = ...
local view = "calculation"
local parameters = {}
local choices = {}

-- Lays out one select box per parameter, showing the current choice, and the two buttons.
local function build()
  screen:beginUpdate()
  for _, parameter in ipairs(parameters) do
    parameter.defaultValue = choices[parameter.id]
    screen:addParameter(parameter)
  end
  screen:addSubmitButton()
  screen:addChangeViewButton({})
end

local function loadParameters()
  request("/salary/parameters", { view = view }, function(result)
    if not result then
      screen:toast("Lønberegneren kunne ikke hentes.")
      return
    end
    parameters = result
    for _, parameter in ipairs(parameters) do
      choices[parameter.id] = choices[parameter.id] or parameter.defaultValue
    end
    build()
  end)
end

return screenHandlers(screen, "salaryCalculator", {
  Resume = loadParameters,
  ChangeViewRequested = function()
    view = view == "calculation" and "table" or "calculation"
    loadParameters()
  end,
  ParameterChanged = function(id, optionId) choices[id] = optionId end,
  UpdateRequested = function()
    local query = { view = view }
    for _, parameter in ipairs(parameters) do query[parameter.id] = choices[parameter.id] end
    request("/salary/result", query, function(tables)
      if not tables then
        screen:toast("Lønnen kunne ikke beregnes.")
        return
      end
      build()
      for _, table in ipairs(tables) do screen:addResultTable(table) end
    end)
  end,
})
